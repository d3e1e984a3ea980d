/*
 * Shows one subject's exercise questions for one question type, loaded through a presenter and
 * refreshed by swiping down. onRefresh resets the page and asks the presenter for data, and the
 * presenter answers through showQuestions, showError, showLoading and hideLoading. showQuestions
 * clears and fills the questions list that was handed to the adapter, then notifies the adapter.
 * For qType 1, PageScrollListener calls loadMore when scrolling stops on the last row. The page
 * and hasMore fields, set by each answer, decide which range is asked for next.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.QuestionListContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.QuestionPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MainActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.QuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, QuestionListContract.QuestionListView {

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private QuestionListContract.QuestionListPresenter presenter;
    /**
     * Rows given to the adapter, created in initData, so setSubject and showQuestions need
     * initData to have run.
     */
    private List<QuestionListBean.QuestionItem> questions;
    private UserManager dataManager;
    private QuestionAdapter adapter;
    private LinearLayoutManager layoutManager;

    private String subject;  //课程
    private int qType;  //习题类型
    private int page = 0; //当前页数, 默认从0开始
    /**
     * Set by each answer: it stays true only while a page came back full (20 rows), and loadMore
     * does nothing once it is false.
     */
    private boolean hasMore = true;

    /**
     * Both ints go into the arguments, and createView reads them back from there.
     */
    public static QuestionListFragment newInstance(int type, int subject) {
        Bundle args = new Bundle();
        args.putInt("qType", type);
        args.putInt("subject", subject);
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for the next page only for qType 1, and only while no refresh spinner is showing, so it
     * does not overlap a refresh in progress. With page 2 the call passes 40 and 60.
     */
    private void loadMore() {
        if (!hasMore) return;
        if (qType == 1 && !mSwipeRefreshLayout.isRefreshing()) {
            presenter.loadQuestions(dataManager.getUserId(), subject, page * 20, (page + 1) * 20);
        }
    }

    /**
     * Shows another subject's questions (the question page's subject choice): the old rows go,
     * the rows open the new subject's report, and the list reloads. The arguments keep it for a
     * new view.
     */
    public void setSubject(int subject) {
        getArguments().putInt("subject", subject);
        this.subject = "0" + subject;
        questions.clear();
        // A new adapter is built because the subject string is passed to the adapter's
        // constructor.
        adapter = new QuestionAdapter(getActivity(), questions, this.subject);
        mRecyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        qType = getArguments().getInt("qType");
        // Stored as "0" followed by the number, so subject 5 becomes "05" and 12 becomes "012".
        // setSubject builds it the same way.
        subject = "0" + getArguments().getInt("subject");
        return inflater.inflate(R.layout.recycler_content, container,false);
    }

    @Override
    public void showError(int code, String msg) {
        // Needs the host to be MainActivity, since the cast throws ClassCastException otherwise.
        Snackbar.make(((MainActivity) getActivity()).getSnackbarAnchor(), msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showQuestions(QuestionListBean questionListBean) {
        final List<QuestionListBean.QuestionItem> data = questionListBean.getResult();

        // page is still 0 only after onRefresh, so an answer to a refresh replaces the old rows
        // while later pages append.
        if (page == 0) {
            questions.clear();
            adapter.notifyDataSetChanged();  //刷新时
        }

        final int oldQuestionCnt = questions.size();

        questions.addAll(data);

        // A full page of 20 means more may follow. For example, 20 rows move page from 0 to 1, so
        // the next loadMore starts at 20, while 13 rows end paging.
        if (!data.isEmpty() && data.size() == 20) {
            page++;
            hasMore = true;
        } else {
            hasMore = false;
        }
        // Only the appended rows are announced, starting at the old count: with 20 rows shown, 20
        // new ones fill positions 20 to 39.
        adapter.notifyItemRangeInserted(oldQuestionCnt, data.size());
    }

    @Override
    protected void initData(boolean isFirstLoad) {
        dataManager = UserManager.getInstance();
        presenter = new QuestionPresenterImpl(this);
        // presenter and questions must exist before the adapter is built and before the final
        // onRefresh starts the first load.
        questions = new ArrayList<>();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1,
                R.color.recycler_color2, R.color.recycler_color3, R.color.recycler_color4);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new QuestionAdapter(getActivity(), questions, subject);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new PageScrollListener());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Posted to the layout's queue so the spinner change runs on the main thread after pending
        // view work, whatever thread calls this.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }


    @Override
    public void onDestroy() {
        // The presenter is detached first, while the fragment's fields are still set.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resetting page tells showQuestions to replace the rows, and hasMore is left for the
        // answer to set. qType 0 loads everything at once, and any other type asks for offset 0
        // and 20 rows.
        page = 0;
        if (qType == 0) {
            presenter.loadQuestions(dataManager.getUserId(), subject);  //不分页
        } else {
            presenter.loadQuestions(dataManager.getUserId(), subject, page * 20, 20);  //分页
        }
    }

    /**
     * Calls loadMore when scrolling settles with the final row visible: with 40 rows, position 39
     * plus one equals the item count.
     */
    class PageScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Last visible adapter position, updated on every scroll event.
         */
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 停止滚动且已到列表底部时加载下一页
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }
}
