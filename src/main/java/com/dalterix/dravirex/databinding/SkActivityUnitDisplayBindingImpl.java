/*
 * Connects the sk_activity_unit_display views to the binding. The id table assigns thirteen view
 * ids to slots 1 through 13, and mapBindings fills a fourteen-slot array from the root. The
 * private constructor passes every slot to the superclass, using slot 0 as the container field
 * instead of a separate root field. Invalidation, the pending check and executeBindings share only
 * mDirtyFlags under synchronized(this). There are no expressions, so a binding pass just clears
 * the flags.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Implementation for sk_activity_unit_display; no expressions are bound. */
public class SkActivityUnitDisplayBindingImpl extends SkActivityUnitDisplayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers decide the casts in the constructor. For example, R.id.go_right_iv maps to
        // 13, so bindings[13] becomes the goRightIv argument. Adding an id means raising the array
        // size of 14 as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_layout, 1);
        sViewsWithIds.put(R.id.close_iv, 2);
        sViewsWithIds.put(R.id.unit_display_progress_bar, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
        sViewsWithIds.put(R.id.bottom_navigation_view, 5);
        sViewsWithIds.put(R.id.go_left_iv, 6);
        sViewsWithIds.put(R.id.refresh_iv, 7);
        sViewsWithIds.put(R.id.expand_iv, 8);
        sViewsWithIds.put(R.id.share_iv, 9);
        sViewsWithIds.put(R.id.voice_parent, 10);
        sViewsWithIds.put(R.id.play_voice_iv, 11);
        sViewsWithIds.put(R.id.voice_progress_bar, 12);
        sViewsWithIds.put(R.id.go_right_iv, 13);
    }

    public SkActivityUnitDisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SkActivityUnitDisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the slot numbers. Slot 5 comes first as
        // bottomNavigationView, and slot 0, the root RelativeLayout, is the tenth argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (com.dalterix.dravirex.view.CustomSwipeViewPager) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            );
        // The root is reached through the inherited field here. Its plain tag is cleared before
        // setRootTag stores this binding on it.
        this.unitDisplayActivityContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x1, the single bit in the flag mapping,
                // and schedules a rebind.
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
        boolean variableSet = true;
            // Accepts any variable id and value, stores nothing and returns true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; hasPendingBindings then returns false until
        // invalidateAll runs again.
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
