/*
 * Binds the sk_activity_topics layout and keeps its included sk_layout_branding binding in step
 * with it. The include table puts the branding binding in slot 3, and the id table puts the
 * toolbar and the RecyclerView in slots 1 and 2. mapBindings fills a four-slot array, and the
 * constructor hands all three to the superclass with one observed local field. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on this binding and then on
 * branding, so the pair is invalidated, checked and bound as one.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.BR;
import com.dalterix.dravirex.R;

/** Implementation for sk_activity_topics; no expressions are bound, included bindings run with it. */
public class SkActivityTopicsBindingImpl extends SkActivityTopicsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots in total. setIncludes(0, ...) says the include sits under the view in slot 0,
        // the root, and gives the branding binding slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"sk_layout_branding"},
            new int[] {3},
            new int[] {com.dalterix.dravirex.R.layout.sk_layout_branding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.activity_topics_recycler_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SkActivityTopicsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SkActivityTopicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching local field 0 handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.dalterix.dravirex.databinding.SkLayoutBrandingBinding) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit from the flag mapping; 0x1 is kept for a
                // branding change reported by onChangeBranding.
                mDirtyFlags = 0x2L;
        }
        // Invalidates branding as well, so a full rebind here also rebinds the included layout.
        branding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in branding counts as pending here, even when this binding's own flags are
        // zero.
        if (branding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included layout observes with the same lifecycle as this
        // one.
        branding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the branding binding, is handled; any other id returns false and
        // marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeBranding((com.dalterix.dravirex.databinding.SkLayoutBrandingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBranding(com.dalterix.dravirex.databinding.SkLayoutBrandingBinding Branding, int fieldId) {
        // BR._all signals that every property of branding changed, and only then is bit 0x1 set
        // and true returned. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs branding's pending bindings after this binding's flags are cleared, so one
        // executeBindings pass covers both.
        executeBindingsOn(branding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): branding
        flag 1 (0x2L): null
    flag mapping end*/
}
