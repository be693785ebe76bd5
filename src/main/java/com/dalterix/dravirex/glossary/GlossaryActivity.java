/*
 * Lists glossary words with a lettered fast-scroll index and a search box. Data comes from the
 * view model's LiveData. When that data is empty, the activity starts a metadata download behind a
 * progress dialog. The sticky MetaDataDownloadEvent that follows rebuilds the list from the last
 * data received, this time showing coming-soon if it is still empty. Search text goes to the
 * adapter's filter, which calls onFilterResult to switch between the results and a no-results
 * message. EventBus registration follows onStart and onStop, so download events are handled only
 * while the activity is started.
 */
package com.dalterix.dravirex.glossary;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.glossary.alphabeticalRecyclerView.FastScrollRecyclerViewItemDecoration;
import com.dalterix.dravirex.sync.SyncHelper;
import com.dalterix.dravirex.util.DialogUtil;
import com.dravirex.common.events.MetaDataDownloadEvent;
import com.dravirex.common.pojo.MetaGlossaryEntity;
import com.dravirex.viewmodel.GlossaryActivityViewModel;
import com.dravirex.viewmodel.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.standalone.KoinJavaComponent;

public class GlossaryActivity extends BaseLocaleActivity implements GlossaryAdapterCallback {

    private RecyclerView recyclerView;
    private TextView noResultsFoundTv;
    private View comingSoonView, resultsView;
    /**
     * glossaryList is the one list handed to each adapter and refilled on each set-up.
     * glossaryDataList is the last list from the observer and stays null until the first one
     * arrives.
     */
    private List<MetaGlossaryEntity> glossaryList, glossaryDataList;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private SearchView searchView;
    private GlossaryAdapter glossaryAdapter;

    private Lazy<NetworkUtil> networkUtil = KoinJavaComponent.inject(NetworkUtil.class);

    private Lazy<GlossaryActivityViewModel> viewModelLazy = KoinViewModelHelper.injectViewModel(GlossaryActivityViewModel.class, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_glossary);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        noResultsFoundTv = findViewById(R.id.no_results_found_tv);
        comingSoonView = findViewById(R.id.coming_soon_iv);
        resultsView = findViewById(R.id.results_view);
        glossaryList = new ArrayList<>();
        setUpToolBar();

        // Each emission replaces the stored list and rebuilds with fetchData set to true, so an
        // empty emission starts a download.
        viewModelLazy.getValue().getGlossaryData().observe(this, metaGlossaryEntities -> {
            glossaryDataList = metaGlossaryEntities;
            setUpRecyclerView(true, metaGlossaryEntities);
        });
        viewModelLazy.getValue().fetchGlossaryData();
    }

    private void setUpToolBar() {
        toolbar.setTitle(R.string.sk_glossary_caps);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.sk_white));
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home and is sent to
        // onBackPressed, so it collapses an open search before leaving.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new layout manager and adapter. The index map is recomputed from
     * glossaryList as it stands after the branch below.
     */
    private void setUpRecyclerView(boolean fetchData, List<MetaGlossaryEntity> metaGlossaryEntityList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        FastScrollRecyclerViewItemDecoration decoration = new FastScrollRecyclerViewItemDecoration(this);
        // The index is drawn by one decoration, added on the first set-up only.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(decoration);
        }

        // Three cases: an empty list with fetchData set starts a download; an empty list without
        // it shows coming-soon; otherwise the words are listed.
        if (metaGlossaryEntityList.size() == 0 && fetchData) {
            fetchData();
        } else if (metaGlossaryEntityList.size() == 0 && !fetchData) {
            /* if not fetch data is set, shows coming soon */
            comingSoonView.setVisibility(View.VISIBLE);
            resultsView.setVisibility(View.GONE);
        } else {
            // Replaces what is listed, so a later call with data does not list the words twice.
            glossaryList.clear();
            glossaryList.addAll(metaGlossaryEntityList);
            comingSoonView.setVisibility(View.GONE);
            resultsView.setVisibility(View.VISIBLE);
        }

        glossaryAdapter = new GlossaryAdapter(glossaryList, this, getMapIndex(glossaryList));
        recyclerView.setAdapter(glossaryAdapter);
        glossaryAdapter.notifyDataSetChanged();
    }

    /**
     * The LinkedHashMap keeps the keys in insertion order: "...", "#", then A to Z (char 65 is
     * 'A'). For apple, Avocado, 3D, berry this gives A=0, #=2 and B=3. Letters with no words stay
     * at -1, and "..." is removed.
     */
    private HashMap<String, Integer> getMapIndex(List<MetaGlossaryEntity> metaGlossaryEntityList) {
        HashMap<String, Integer> mapIndex = new LinkedHashMap<>();

        mapIndex.put("...", -1);
        mapIndex.put("#", -1);
        for (int c = 0; c < 26; c++) {
            mapIndex.put(Character.toString((char) (c + 65)), -1);
        }

        boolean hasNumeric = false, hasSymbol = false;
        for (int i = 0; i < metaGlossaryEntityList.size(); i++) {
            // Each word must be non-empty, since its first character is taken with substring(0,
            // 1).
            String firstChar = metaGlossaryEntityList.get(i).getWord().substring(0, 1);
            if (Character.isLetter(firstChar.toCharArray()[0])) {
                //If first letter is alphabet
                firstChar = firstChar.toUpperCase();
                // Accented or non-Latin letters upper-case to keys that are not in the map; such
                // words get no section.
                if (Integer.valueOf(-1).equals(mapIndex.get(firstChar))) {
                    mapIndex.put(firstChar, i);
                }
            } else if (Character.isDigit(firstChar.toCharArray()[0])) {
                //If first letter is number
                if (mapIndex.get("#") == -1) {
                    mapIndex.put("#", i);
                    hasNumeric = true;
                }
            } else {
                //If first letter is symbol
                if (mapIndex.get("...") == -1) {
                    mapIndex.put("...", i);
                    hasSymbol = true;
                }
            }
        }

        // "#" and "..." are dropped when no word starts with a digit or a symbol, while letters
        // without words stay in the map at -1.
        if (!hasNumeric)
            mapIndex.remove("#");
        if (!hasSymbol)
            mapIndex.remove("...");

        return mapIndex;
    }

    /**
     * When online, any showing progress dialog is replaced by a new one the user cannot cancel,
     * and the download service is started; its result arrives in onDatabaseDownloadComplete. When
     * offline, any dialog is closed and an error alert is shown.
     */
    private void fetchData() {
        if (networkUtil.getValue().isConnectedToTheInternet()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.sk_fetching_data));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            SyncHelper.startMetaDownloadService(this);
        } else {
            DialogUtil.closeDialogSafely(this, progressDialog);
            DialogUtil.showGenricAlerDialog(this, "", getString(R.string.sk_error_sync),
                    getString(R.string.sk_ok), false, null);
        }
    }


    /**
     * Being sticky, an event posted while the activity was stopped is delivered on the main thread
     * when onStart registers. Removing it stops it from being delivered again on a later
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDatabaseDownloadComplete(MetaDataDownloadEvent event) {
        Log.d(GlossaryActivity.class.getSimpleName(), "onDatabaseDownloadComplete");
        EventBus.getDefault().removeStickyEvent(event);
        if (event.isSuccess()) {
            DialogUtil.closeDialogSafely(this, progressDialog);
            // Passing false means an empty result shows coming-soon instead of starting another
            // download. The data used is the last list the observer received; before the first
            // one (a success left from an earlier download) the observer sets the list up itself.
            if (glossaryDataList != null) {
                setUpRecyclerView(false, glossaryDataList);
            }
        } else {
            DialogUtil.closeDialogSafely(this, progressDialog);
            DialogUtil.showGenricAlerDialog(this, "", getString(R.string.sk_error_sync),
                    getString(R.string.sk_ok), false, null);
        }
    }

    /**
     * Called by the adapter after each filter pass with whether the pass matched nothing.
     */
    @Override
    public void onFilterResult(boolean filterNotFound) {
        if (filterNotFound) {
            noResultsFoundTv.setText(R.string.sk_no_results_found);
            noResultsFoundTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noResultsFoundTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sk_menu_search, menu);

        MenuItem search = menu.findItem(R.id.action_search);
        searchView = (SearchView) search.getActionView();
        // The maximum width lets the expanded search view fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // glossaryList only gains items in setUpRecyclerView, which also builds the
                // adapter, so a non-empty list means glossaryAdapter is set. The query is trimmed,
                // so "  cat " filters on "cat".
                if (glossaryList.size() != 0) {
                    glossaryAdapter.getFilter().filter(s.trim());
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (glossaryList.size() != 0) {
                    glossaryAdapter.getFilter().filter(s.trim());
                }
                return false;
            }
        });

        return true;
    }

    @Override
    public void onBackPressed() {
        // searchView is assigned in onCreateOptionsMenu. The first back press closes an open
        // search, and the next one leaves the activity.
        if(!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop stops events from arriving once the activity is
        // stopping.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
