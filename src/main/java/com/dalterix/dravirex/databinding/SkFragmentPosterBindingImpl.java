/*
 * Concrete binding for sk_fragment_poster that also owns the included download layout binding. The
 * constructor maps five slots: the root FrameLayout at 0, the three ids in sViewsWithIds at 1 to
 * 3, and the include's binding at 4. It reports one observed local field for that include.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to
 * downloadLayout so parent and child stay in step, and a change in the child sets bit 0 of the
 * dirty flags.
 */
package com.dalterix.dravirex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.BR;
import com.dalterix.dravirex.R;

/** Implementation for sk_fragment_poster; no expressions are bound, included bindings run with it. */
public class SkFragmentPosterBindingImpl extends SkFragmentPosterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Index 0 is the view holding the include, here the root; the name, slot 4 and layout id
        // describe the single include, which fills the last of the five slots.
        sIncludes.setIncludes(0, 
            new String[] {"sk_download_file_layout"},
            new int[] {4},
            new int[] {com.dalterix.dravirex.R.layout.sk_download_file_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_image, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.tv_empty_state, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SkFragmentPosterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SkFragmentPosterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for downloadLayout, which onFieldChange
        // matches below.
        super(bindingComponent, root, 1
            , (com.dalterix.dravirex.databinding.SkDownloadFileLayoutBinding) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1, the flag for the layout itself, replaces the all-ones start value, and
                // then the child is invalidated as well.
                mDirtyFlags = 0x2L;
        }
        downloadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the child counts as pending here, even when this binding's own flags
        // are 0.
        if (downloadLayout.hasPendingBindings()) {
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
        downloadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDownloadLayout((com.dalterix.dravirex.databinding.SkDownloadFileLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDownloadLayout(com.dalterix.dravirex.databinding.SkDownloadFileLayoutBinding DownloadLayout, int fieldId) {
        // Only a whole-binding change in the child sets bit 0 and returns true; any other field id
        // is ignored.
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
        // The child's bindings run after the flags are cleared, so one pass here also brings
        // downloadLayout up to date.
        executeBindingsOn(downloadLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
