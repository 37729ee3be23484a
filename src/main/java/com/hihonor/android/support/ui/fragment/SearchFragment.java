/*
 * Shows a search bar above a panel of earlier queries laid out as wrapping chips, and hands each
 * submitted query to an optional listener. onCreate reads the query and a flag for keeping the
 * cancel button visible from the arguments bundle, onCreateView inflates the layout and wires the
 * views through initView, and onResume builds the history cache and loads it into the adapter.
 * Focus changes on the search view open or close the history panel and show or hide the cancel
 * button. A keyboard submit and a tap on a history chip both go through startSearch, which records
 * the query before calling SearchSubmitListener.
 */
package com.hihonor.android.support.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.search.SearchHistoryCache;
import com.hihonor.android.support.search.SearchHistoryCacheMemory;
import com.hihonor.android.support.utils.ViewUtils;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchFragment extends Fragment implements View.OnClickListener {

    /**
     * Key under which newInstance stores the initial query and onCreate reads it back.
     */
    private static final String ARG_Q = "query";

    /**
     * Key for the flag that keeps the cancel button visible even when the search view has no
     * focus.
     */
    private static final String ARG_CNL_BTN_ALW_SHOW = "cancel";

    private static final String EMPTY_STRING = "";

    /**
     * Query text for the search view; set from the arguments in onCreate or by setQuery, and
     * applied to the view in initSearchView.
     */
    private String q;

    private boolean alwaysShowCancelBtn;

    /**
     * Adapter for the history chips; it is created in initView and gets its data in onResume, so
     * both must have run before it is used.
     */
    private BaseQuickAdapter<String, BaseViewHolder> histAdapter;

    private View view;

    private View histPanel;

    private RecyclerView histListRecView;

    private HwButton clearHistBtn;

    private HwButton searchCancelButton;

    private HwSearchView searchView;

    /**
     * Created anew on each onResume; it stays null until the first onResume, so startSearch and
     * clearHist rely on that having happened.
     */
    private SearchHistoryCache searchHistoryCache;

    private CustomCancelOperator customCancelOperator;

    private SearchSubmitListener searchSubmitListener;

    private HostViewOperator hostViewOperator;

    private Activity context;

    /**
     * Constructor of {@link SearchFragment}
     */
    public SearchFragment() {
    }

    /**
     * Constructor of {@link SearchFragment}
     *
     * @param context the context of Activity
     */
    @SuppressLint("ValidFragment")
    public SearchFragment(Activity context) {
        this.context = context;
    }

    private void clearHist(View view) {
        // The removal is announced with the current cache size before the cache is cleared,
        // because afterwards the size would be 0; with five stored queries the adapter is told
        // that positions 0 to 4 are gone, and then the panel is hidden through the fragment's root
        // view.
        histAdapter.notifyItemRangeRemoved(0, searchHistoryCache.getCacheSize());
        searchHistoryCache.clearCache();
        this.view.findViewById(R.id.hist_panel).setVisibility(View.GONE);
    }

    /**
     * Builds an adapter that binds each history string to the tv_hist text of a hist_item row and
     * routes a tap on a row to handleHistoryItemClick.
     */
    private void initHistoryAdapter() {
        histAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.hist_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_hist, item);
            }
        };
        histAdapter.setOnItemClickListener(this::handleHistoryItemClick);
        // Stable ids are set before setAdapter because RecyclerView refuses to change this flag
        // once the adapter has registered observers.
        histAdapter.setHasStableIds(true);
        histListRecView.setAdapter(histAdapter);
    }

    /**
     * Relies on initView having already found histPanel and searchCancelButton and built
     * histAdapter, because the focus listener uses all three.
     */
    private void initSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The view is made unfocusable before startSearch clears focus, and the boolean
                // from startSearch is returned so true tells the SearchView the submit was handled
                // while false lets it run its default action.
                searchView.setFocusable(false);
                return startSearch(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling;
                // nothing here reacts while the user types.
                return false;
            }
        });
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            this.showHistPanel(hasFocus);
            // The cancel button shows whenever the field has focus; without focus it stays only if
            // alwaysShowCancelBtn came in through the arguments.
            if (hasFocus || alwaysShowCancelBtn) {
                searchCancelButton.setVisibility(View.VISIBLE);
            } else {
                searchCancelButton.setVisibility(View.GONE);
            }
        });
        searchView.setSubmitButtonEnabled(false);
        // The bar is expanded rather than iconified, then focus is cleared so the fragment starts
        // without the field holding focus, which keeps the history panel closed.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setVisibility(View.VISIBLE);
        searchView.s(q);
    }

    /**
     * Must run after view has been inflated in onCreateView, since every lookup goes through it,
     * and needs an attached activity for the layout manager's context.
     */
    private void initView() {
        histPanel = view.findViewById(R.id.hist_panel);

        clearHistBtn = (HwButton) view.findViewById(R.id.btn_hist_clear);
        clearHistBtn.setOnClickListener(this);

        histListRecView = (RecyclerView) view.findViewById(R.id.rv_hist);
        // Flexbox with wrapping rows places history entries left to right and starts a new row
        // when one is full; vertical scrolling is forced on so a long history can scroll.
        FlexboxLayoutManager layoutManager =
                new FlexboxLayoutManager(getActivity().getApplicationContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        histListRecView.setLayoutManager(layoutManager);
        // Keeps up to eight off-screen history rows ready for reuse before they go back to the
        // recycled pool.
        histListRecView.setItemViewCacheSize(8);
        // The adapter is created here, before initSearchView, because showHistPanel calls
        // notifyDataSetChanged on it.
        this.initHistoryAdapter();

        searchCancelButton = view.findViewById(R.id.btn_search_cancel);
        searchCancelButton.setOnClickListener(this);

        searchView = (HwSearchView) view.findViewById(R.id.support_search_bar);
        searchView.setFocusMode(1);// set search view focus model
        // Only when CoreManager.useScene equals "clipApp" are the cursor, highlight and
        // selection-handle colors of the inner text field changed; otherwise the layout's defaults
        // remain.
        if ("clipApp".equals(CoreManager.useScene)) {
            searchView.setTextCursorColor(getResources().getColor(R.color.magic_color_11_600));
            HwSearchView.HwSearchAutoComplete searchAutoComplete =
                    (HwSearchView.HwSearchAutoComplete) searchView
                            .findViewById(R.id.search_src_text);
            searchAutoComplete
                    .setHighlightColor(getResources().getColor(R.color.magic_color_33_FFB100));
            ViewUtils.setTextSelectHandleColor(searchAutoComplete,
                    getResources().getColor(R.color.magic_accent_dark));
        }
        this.initSearchView();
    }

    /**
     * A tap on a chip takes the same path as a keyboard submit, so the tapped query is added to
     * the history again and passed to the submit listener.
     */
    private void handleHistoryItemClick(BaseQuickAdapter adapter,
                                        View view, int position) {
        startSearch(histAdapter.getItem(position));
    }

    /**
     * create search fragment instance
     *
     * @param q                    q
     * @param alwaysShowCancelBtn  alwaysShowCancelBtn
     * @param activity  activity
     * @return search fragment instance
     */
    public static SearchFragment newInstance(String q, boolean alwaysShowCancelBtn,
                                             Activity activity) {
        // Keeps the Activity in the context field; a fragment rebuilt through the empty
        // constructor has no context here.
        SearchFragment fragment = new SearchFragment(activity);
        // The query and cancel flag travel in the arguments bundle so onCreate can read them,
        // including after the system recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_Q, q);
        args.putBoolean(ARG_CNL_BTN_ALW_SHOW, alwaysShowCancelBtn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clearing focus first fires the focus listener, which hides the history panel and, unless
     * alwaysShowCancelBtn is set, the cancel button; the text is cleared after that and the host
     * callback, if any, runs last.
     */
    private void searchCancel(View view) {
        searchView.clearFocus();
        clearQueryText();
        if (this.customCancelOperator != null) {
            this.customCancelOperator.onSearchCancel();
        }
    }

    /**
     * hasFocus is a boxed Boolean unboxed in the test, so a null would throw; its only caller
     * passes the primitive from the focus listener.
     */
    private void showHistPanel(Boolean hasFocus) {
        if (hasFocus) {
            // The panel opens only when the cache holds at least one query; if the cache does not
            // exist yet, the panel's visibility is left as it was.
            if (searchHistoryCache != null) {
                histPanel.setVisibility(
                        searchHistoryCache.getCacheSize() == 0 ? View.GONE : View.VISIBLE);
            }
            if (this.hostViewOperator != null) {
                this.hostViewOperator.hideHostViewOnHistPanelShow();
            }
            // Refreshes the chips so queries added by earlier searches appear when the panel
            // opens.
            histAdapter.notifyDataSetChanged();
        } else {
            histPanel.setVisibility(View.GONE);
            if (this.hostViewOperator != null) {
                this.hostViewOperator.showHostViewOnHistPanelGone();
            }
        }
    }

    /**
     * The query is stored in the history before the listener runs, so it is kept even when the
     * listener returns false; with no listener the submit counts as handled and true is returned.
     */
    private boolean startSearch(String query) {
        searchHistoryCache.addNewItem(query);
        searchView.clearFocus();
        if (this.searchSubmitListener != null) {
            return this.searchSubmitListener.doSearch(query);
        } else {
            return true;
        }
    }

    /**
     * Clear the query text in the {@link #searchView} {@link HwSearchView}.
     */
    public void clearQueryText() {
        // The search view exists only after onCreateView, so a call before that does nothing.
        if (searchView != null) {
            searchView.s(EMPTY_STRING);
        }
    }

    /**
     * Click handling
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Dispatches on the clicked view's id; any other id passes through with only the
        // instrumentation calls around it.
        int id = view.getId();
        if (id == R.id.btn_search_cancel) {
            searchCancel(view);
        } else if (id == R.id.btn_hist_clear) {
            clearHist(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses getActivity, so the fragment is expected to be attached when the configuration
        // changes.
        Activity activity = getActivity();
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Restarts input on the focused view so the keyboard picks up the new configuration;
        // the attached activity is used here.
        imm.restartInput(activity.getCurrentFocus());
        ViewUtils.adjustInputMethodDialog(activity);
    }

    /**
     * Reads the query and the cancel button flag from the arguments
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments q stays null and alwaysShowCancelBtn stays false.
        if (getArguments() != null) {
            q = getArguments().getString(ARG_Q);
            alwaysShowCancelBtn = getArguments().getBoolean(ARG_CNL_BTN_ALW_SHOW);
        }
    }

    /**
     * Create the view and initialized the layout
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; initView then finds every child inside this view.
        view = inflater.inflate(R.layout.fragment_search, container, false);
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking override runs the framework method first and then reports the same event
        // to FragmentTrackHelper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // A fresh SearchHistoryCacheMemory built on the application context replaces any earlier
        // one on each resume, and its contents become the adapter's list; histAdapter must already
        // exist from onCreateView.
        searchHistoryCache = new SearchHistoryCacheMemory(getActivity().getApplicationContext());
        histAdapter.setNewInstance(searchHistoryCache.getCache());
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * @see SearchFragment.CustomCancelOperator#onSearchCancel()
     */
    public void setCustomCancelOperator(CustomCancelOperator customCancelOperator) {
        this.customCancelOperator = customCancelOperator;
    }

    /**
     * @see SearchFragment.HostViewOperator#hideHostViewOnHistPanelShow()
     */
    public void setHostViewOperator(HostViewOperator hostViewOperator) {
        this.hostViewOperator = hostViewOperator;
    }

    /**
     * Stores the query so a view created later picks it up in initSearchView, and passes it to the
     * search view right away when that view already exists.
     */
    public void setQuery(String query) {
        this.q = query;
        if (this.searchView != null) {
            this.searchView.s(query);
        }
    }

    /**
     * @see SearchFragment.SearchSubmitListener#doSearch(String)
     */
    public void setSearchSubmitListener(SearchSubmitListener searchSubmitListener) {
        this.searchSubmitListener = searchSubmitListener;
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * customize the behavior after the "cancel" button is clicked.
     */
    public interface CustomCancelOperator {

        /**
         * Called from searchCancel after the search view has lost focus and its text has been
         * cleared.
         */
        void onSearchCancel();
    }

    /**
     * handle the view elements in the hosting Activity.
     */
    public interface HostViewOperator {

        /**
         * to handle the view elements in the hosting Activity when the "history panel" is shown.
         */
        void hideHostViewOnHistPanelShow();

        /**
         * to restore the view elements in the hosting Activity to their initial display mode when
         * the "history panel" is hided.
         */
        void showHostViewOnHistPanelGone();
    }

    /**
     * customize the behavior after enter is pressed.
     */
    public interface SearchSubmitListener {

        /**
         * to specify the behavior after enter is pressed.
         *
         * @param query query
         * @return true the input is consumed, false the input is allowed to continue
         */
        boolean doSearch(String query);

    }
}
