/*
 * Maps the views of sk_subtopicpagenew and its included branding layout into the superclass
 * fields, then keeps the two bindings in step. mapBindings fills a 12-slot array: the root in slot
 * 0, the ten id'd views in slots 1 to 10 and the branding binding in slot 11, as sIncludes
 * directs. Invalidation, the pending check, the lifecycle owner and execution are each passed on
 * to branding. branding is observed as local field 0, so a change it reports on BR._all sets flag
 * 0x1L. mDirtyFlags, guarded by locking on this binding, is the binding's only state of its own.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.BR;
import com.dalterix.dravirex.R;

/** Implementation for sk_subtopicpagenew; no expressions are bound, included bindings run with it. */
public class SkSubtopicpagenewBindingImpl extends SkSubtopicpagenewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the whole slot array, 12. setIncludes(0, ...) says the view in slot 0, the
        // root, holds one include, sk_layout_branding, and its binding goes to slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"sk_layout_branding"},
            new int[] {11},
            new int[] {com.dalterix.dravirex.R.layout.sk_layout_branding});
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indexes the private constructor reads. For example,
        // tv_page2_duration is 9 and bindings[9] becomes tvPage2Duration.
        sViewsWithIds.put(R.id.layout_page1, 1);
        sViewsWithIds.put(R.id.iv_page1_mascot, 2);
        sViewsWithIds.put(R.id.tv_page1_msg, 3);
        sViewsWithIds.put(R.id.layout_page2, 4);
        sViewsWithIds.put(R.id.iv_page2_mascot, 5);
        sViewsWithIds.put(R.id.cardview_page2, 6);
        sViewsWithIds.put(R.id.iv_page2_sub_topic_image, 7);
        sViewsWithIds.put(R.id.tv_page2_sub_topic_name, 8);
        sViewsWithIds.put(R.id.tv_page2_duration, 9);
        sViewsWithIds.put(R.id.btn_home, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SkSubtopicpagenewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root, ten views with ids and one include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SkSubtopicpagenewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0 watches branding, which is why onFieldChange can
        // receive localFieldId 0.
        super(bindingComponent, root, 1
            , (com.dalterix.dravirex.databinding.SkLayoutBrandingBinding) bindings[11]
            , (android.widget.Button) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1 (0x2L) is set, which just marks a rebind as due. branding is
                // invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so a full invalidation covers its views too
        // and not only this layout.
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
        // Even with no flags of its own, the binding still reports pending work while branding has
        // any.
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
        // Passes the same owner to branding, so the included binding follows the same lifecycle as
        // this one.
        branding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one, branding; any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBranding((com.dalterix.dravirex.databinding.SkLayoutBrandingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBranding(com.dalterix.dravirex.databinding.SkLayoutBrandingBinding Branding, int fieldId) {
        // Only a change to the whole branding binding (BR._all) sets flag 0x1L and returns true. A
        // change to one of its fields returns false and leaves this binding clean.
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
            // The flags are cleared first, then executeBindingsOn runs branding's pending bindings
            // as part of the same pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(branding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): branding
        flag 1 (0x2L): null
    flag mapping end*/
}
