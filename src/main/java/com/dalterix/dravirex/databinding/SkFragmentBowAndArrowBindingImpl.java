/*
 * Binds the bow-and-arrow fragment layout by finding its fifteen views once; no data expressions
 * are run. mapBindings fills fifteen slots: the root at 0 and the fourteen ids from sViewsWithIds
 * at 1 to 14. The private constructor casts and reorders them for the parent, tags the root
 * through layoutContent and sets one dirty bit. The following rebind's executeBindings only clears
 * that bit, after which hasPendingBindings is false.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Implementation for sk_fragment_bow_and_arrow; no expressions are bound. */
public class SkFragmentBowAndArrowBindingImpl extends SkFragmentBowAndArrowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order of the views in the layout, with bucket 1's views first, then
        // bucket 2's, then the question, bow, arrow and pointer; slot 0 is left for the root.
        sViewsWithIds.put(R.id.bg_view, 1);
        sViewsWithIds.put(R.id.tv_bucket1, 2);
        sViewsWithIds.put(R.id.iv_bucket1, 3);
        sViewsWithIds.put(R.id.iv_bucket1_feedback, 4);
        sViewsWithIds.put(R.id.iv_bucket1_stand, 5);
        sViewsWithIds.put(R.id.tv_bucket2, 6);
        sViewsWithIds.put(R.id.iv_bucket2, 7);
        sViewsWithIds.put(R.id.iv_bucket2_feedback, 8);
        sViewsWithIds.put(R.id.iv_bucket2_stand, 9);
        sViewsWithIds.put(R.id.layout_question, 10);
        sViewsWithIds.put(R.id.tv_question, 11);
        sViewsWithIds.put(R.id.iv_bow, 12);
        sViewsWithIds.put(R.id.iv_arrow, 13);
        sViewsWithIds.put(R.id.iv_pointer, 14);
    }

    public SkFragmentBowAndArrowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SkFragmentBowAndArrowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in field order, not slot order: slot 13 (iv_arrow) goes second and slot
        // 12 (iv_bow) third, while slot 0, the root, becomes layoutContent eleventh. Changing the
        // map means checking every cast here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            );
        // The root is layoutContent here; its inflation tag is cleared, and setRootTag then stores
        // this binding on it.
        this.layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id with true and stores nothing, since there is no variable field.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
