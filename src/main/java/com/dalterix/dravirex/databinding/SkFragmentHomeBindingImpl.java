/*
 * Builds the home binding from an eighteen-slot array in which one slot holds the included
 * branding binding instead of a view. The home layout binds no expressions of its own, so its work
 * is keeping the included binding in step. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each also act on layoutBottomBar. A BR._all change notice from
 * layoutBottomBar marks this binding dirty through onFieldChange.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.BR;
import com.dalterix.dravirex.R;

/** Implementation for sk_fragment_home; no expressions are bound, included bindings run with it. */
public class SkFragmentHomeBindingImpl extends SkFragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen entries, matching the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include sits directly under the view in slot 0, the root, and its binding goes into
        // slot 11, which is why the id map below skips 11.
        sIncludes.setIncludes(0, 
            new String[] {"sk_layout_branding"},
            new int[] {11},
            new int[] {com.dalterix.dravirex.R.layout.sk_layout_branding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ib_search, 2);
        sViewsWithIds.put(R.id.layout_header, 3);
        sViewsWithIds.put(R.id.tv_welcome_heading, 4);
        sViewsWithIds.put(R.id.tv_suggested_course_text, 5);
        sViewsWithIds.put(R.id.btn_continue, 6);
        sViewsWithIds.put(R.id.tv_spotlight, 7);
        sViewsWithIds.put(R.id.spotlight_view_pager, 8);
        sViewsWithIds.put(R.id.spotlight_dots, 9);
        sViewsWithIds.put(R.id.type1_course_container, 10);
        sViewsWithIds.put(R.id.sk_fab_background, 12);
        sViewsWithIds.put(R.id.sk_live_stream_layout, 13);
        sViewsWithIds.put(R.id.sk_live_stream_hint_layout, 14);
        sViewsWithIds.put(R.id.sk_cb_do_not_show_live_stream, 15);
        sViewsWithIds.put(R.id.sk_live_stream_list, 16);
        sViewsWithIds.put(R.id.sk_fab_live_stream, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SkFragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: the root, sixteen ids, and the included binding at 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SkFragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, local field id 0, which is the included binding; views are cast from
        // their mapped slots, for example the toolbar from bindings[1].
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (com.dalterix.dravirex.databinding.SkLayoutBrandingBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.CheckBox) bindings[15]
            , (android.view.View) bindings[12]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 and drops any pending 0x1. Both bits are cleared together in
                // executeBindings, so losing 0x1 here changes nothing.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so its views are refreshed on the next pass.
        layoutBottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the included binding is dirty, even while this binding's
        // flags are zero.
        if (layoutBottomBar.hasPendingBindings()) {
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
        // Forwards the owner so that both bindings observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutBottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the only one; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBottomBar((com.dalterix.dravirex.databinding.SkLayoutBrandingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBottomBar(com.dalterix.dravirex.databinding.SkLayoutBrandingBinding LayoutBottomBar, int fieldId) {
        // Only a whole-object change counts; a notice for a single property of the included
        // binding returns false and leaves the flags alone. For example, after construction the
        // flags are 0x2, and a BR._all notice makes them 0x3.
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
            // The flags are cleared before the included binding runs, so a change reported during
            // that run is kept for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings within this same pass.
        executeBindingsOn(layoutBottomBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutBottomBar
        flag 1 (0x2L): null
    flag mapping end*/
}
