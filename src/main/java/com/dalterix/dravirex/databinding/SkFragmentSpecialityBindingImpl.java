/*
 * Connects the speciality layout's eight id'd views to the base binding fields and holds one dirty
 * flag. The static table sets the slots, mapBindings fills them, and the private constructor casts
 * each into place. invalidateAll, hasPendingBindings and executeBindings set, test and reset
 * mDirtyFlags under the instance lock.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Implementation for sk_fragment_speciality; no expressions are bound. */
public class SkFragmentSpecialityBindingImpl extends SkFragmentSpecialityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids use slots 1 to 8, leaving slot 0 for the root scroll view.
        sViewsWithIds.put(R.id.layout_youtube, 1);
        sViewsWithIds.put(R.id.youtube_thumbnail_view, 2);
        sViewsWithIds.put(R.id.iv_top_image, 3);
        sViewsWithIds.put(R.id.tv_youtube_err_text, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_subtitle, 6);
        sViewsWithIds.put(R.id.container_speciality, 7);
        sViewsWithIds.put(R.id.tv_disclaimer, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public SkFragmentSpecialityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is root slot 0 plus eight id slots, enough for the highest index cast, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SkFragmentSpecialityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so the container in slot 7 comes first and
        // the thumbnail in slot 2 comes last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.youtube.player.YouTubeThumbnailView) bindings[2]
            );
        // The root must be a ScrollView, or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the flag so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 sets the only defined flag.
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
            // Always true; there is no variable to hold.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no views are updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
