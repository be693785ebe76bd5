/*
 * Connects an inflated sk_fragment_active_content_type4 view tree to its binding object.
 * mapBindings places the root FrameLayout, CardView and content FrameLayout in three slots. The
 * constructor sends the last two to the parent and keeps the root. The only state is a dirty-flag
 * word guarded by this object's monitor: invalidateAll sets it and schedules a pass, and
 * executeBindings clears it while binding no view.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Implementation for sk_fragment_active_content_type4; no expressions are bound. */
public class SkFragmentActiveContentType4BindingImpl extends SkFragmentActiveContentType4Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 for content_cardview, slot 2 for layout_content; the root takes slot 0.
        sViewsWithIds.put(R.id.content_cardview, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SkFragmentActiveContentType4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 spans slots 0 to 2, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SkFragmentActiveContentType4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        // The root is taken from slot 0 and its tag cleared.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view so it can be retrieved later.
        setRootTag(root);
        // Lowers the all-ones initial flags to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks for a later executeBindings pass instead of binding now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, read under the writers' lock, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables; true is returned for every id and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flags, since no view is bound to data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
