/*
 * Inflates the edit-picture sheet and gives each of its two buttons the listener stored by the
 * matching setter. The listeners are read only when the view is created, so a listener set
 * afterwards does not reach the buttons.
 */
package com.dalterix.dravirex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalterix.dravirex.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Offers to change or to remove the profile picture; the caller sets what each button does.
 */
public class EditPictureBottomDialog extends BottomSheetDialogFragment {

    /**
     * Kept only in fields, not in arguments, so if the system recreates the fragment they are null
     * and the buttons do nothing.
     */
    private View.OnClickListener changeButtonListener;
    private View.OnClickListener deleteButtonListener;

    public void setChangeButtonListener(View.OnClickListener changeButtonListener) {
        this.changeButtonListener = changeButtonListener;
    }

    public void setDeleteButtonListener(View.OnClickListener deleteButtonListener) {
        this.deleteButtonListener = deleteButtonListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_bottom_sheet_edit_picture, container, false);
        // A null listener leaves the button without a click action.
        view.findViewById(R.id.btn_change_photo).setOnClickListener(changeButtonListener);
        view.findViewById(R.id.btn_remove_photo).setOnClickListener(deleteButtonListener);
        return view;
    }
}
