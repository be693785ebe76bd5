/*
 * Shows one poster full screen by hosting a fragment built from a serialized poster object passed
 * under the "data" extra. The static start method packs that extra, and onCreate inflates the
 * container layout and then either swaps in the fragment or, when the extra is absent, shows an
 * error toast and closes.
 */
package com.dalterix.dravirex.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.content.fragments.FragmentPosterFullScreen;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;

public class ActivityPosterFullScreen extends BaseLocaleActivity {

    /**
     * The poster object travels through the Intent as a Serializable and is read back with
     * getSerializableExtra under the same "data" key, so both sides must keep that key in step.
     */
    public static void start(Context context, ContentPostersPojo contentPostersPojo) {
        Intent starter = new Intent(context, ActivityPosterFullScreen.class);
        starter.putExtra("data", contentPostersPojo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityAndFields();
    }

    private void initActivityAndFields() {
        setContentView(R.layout.sk_activity_poster_full_screen);
        if (getIntent().hasExtra("data")) {
            ContentPostersPojo contentPostersPojo = (ContentPostersPojo) getIntent().getSerializableExtra("data");
            FragmentPosterFullScreen posterFullScreen = FragmentPosterFullScreen.newInstance(contentPostersPojo);
            // Replacing rather than adding means a re-created activity swaps out any fragment
            // already in the container instead of stacking a second one on top.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, posterFullScreen)
                    .commitAllowingStateLoss();
        } else {
            Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
            finish();
        }
    }
}
