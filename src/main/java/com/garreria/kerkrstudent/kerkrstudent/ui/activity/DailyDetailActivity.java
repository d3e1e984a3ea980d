/*
 * Shows one day's homework report for one subject and carries out the list's actions. initData
 * reads the extras and the user id, then subscribes to DailyDetailEvent, and initViews relies on
 * those values. loadReport fetches the report and builds a new adapter around it each time.
 * onDailyEvent turns reporting, asking and rating into service calls. All calls go through
 * request, which tracks them in one CompositeSubscription so onDestroy can cancel any still
 * running.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IDailyService;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.TeacherInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.DailyDetailEvent;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBusHolder;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.DailyDetailAdapter;
import com.garreria.kerkrstudent.kerkrstudent.util.AdvertiseRouter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The report of one subject's checked homework on one day (extras subject, create_time). The
 * adapter's actions arrive as DailyDetailEvent: 0 report a photo, 1 ask the teacher, 2 rate.
 */
public class DailyDetailActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.vs_question_hint)
    ViewStub vs_question_hint;

    private final IDailyService service = ApiClient.create(IDailyService.class);
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private DailyDetailAdapter adapter;
    /**
     * Stays null until the first report arrives, and the rating branch reads its group id.
     */
    private DailyDetailBean dailyDetail;
    private String subject, createTime, userId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_daily_detail);
    }

    @Override
    protected void initData() {
        setTitle("每日报告");
        // Missing extras stay null and are passed to the service as they are.
        subject = getIntent().getStringExtra("subject");
        createTime = getIntent().getStringExtra("create_time");
        userId = UserManager.getInstance().getUserId();
        // Subscribed under simpleClassName; onDestroy unsubscribes with the same key.
        EventBus.subscribe(simpleClassName, DailyDetailEvent.class, new EventBus.EventSubscriber<DailyDetailEvent>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onEvent(DailyDetailEvent event) {
                onDailyEvent(event);
            }
        });
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A pull reloads the whole report, not only new rows.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadReport);
        // The hint shows until it is dismissed once; the stored flag keeps it hidden afterwards,
        // and a ViewStub can be inflated only once anyway.
        if (!SpUtils.getBoolean("daily_question_hint", false)) {
            final View hint = vs_question_hint.inflate();
            hint.findViewById(R.id.tv_got_it).setOnClickListener(v -> {
                hint.setVisibility(View.GONE);
                SpUtils.putBoolean("daily_question_hint", true);
            });
        }
        loadReport();
    }

    private void loadReport() {
        mSwipeRefreshLayout.setRefreshing(true);
        // Asks with the fixed arguments 0 and 20.
        request(service.getDailyDetail(userId, subject, createTime, 0, 20), bean -> {
            dailyDetail = bean;
            // Every load replaces the adapter; the old one is released first rather than updated
            // in place.
            if (adapter != null) adapter.release();
            adapter = new DailyDetailAdapter(this, bean, subject, true);
            mRecyclerView.setAdapter(adapter);
        });
    }

    private void onDailyEvent(final DailyDetailEvent event) {
        switch (event.getType()) {
            case 0:
                // The dialog does not accept an empty reason. The recheck request is sent only
                // after the report returns code 1000, and the page reloads only after the recheck
                // does too.
                new MaterialDialog.Builder(this).title("举报").input("请填写举报原因", "", false, (dialog, input) ->
                        request(service.report(userId, event.getPhotoId(), input.toString()), report ->
                                request(service.reCheckReport(userId, event.getPhotoId(), 1), reCheck -> {
                                    ToastUtils.show("举报已提交，老师会重新批改");
                                    loadReport();
                                }))).show();
                break;
            case 1:
                // A refusal goes to the second callback below instead of the default toast.
                request(service.askQuestion(userId, "1", event.getTeacherId()), bean -> {
                    // The reply carries the user's IM account: kept for the next start's log-in, and
                    // logged in now; startDoodle tells the user when the IM is still offline.
                    UserManager.getInstance().setAccount(bean.getAccid());
                    UserManager.getInstance().setToken(bean.getToken());
                    Runnable call = () -> DoodleActivity.startDoodle(this, bean.getTeaAccId(), bean.getRecordId(), bean.getAnswerTime(),
                            event.getPhotoUrl(), event.getPhotoId(),
                            new TeacherInfoBean(event.getTeacherName(), event.getTeacherAvatar(), event.getTeacherId()));
                    // The account and token just stored log in to the IM client. All three
                    // callbacks run the same call, so the doodle screen opens whatever the log-in
                    // result.
                    NIMClient.getService(AuthService.class).login(new LoginInfo(bean.getAccid(), bean.getToken(), "YOUR_NIM_APP_KEY"))
                            .setCallback(new RequestCallback<LoginInfo>() {
                                @Override
                                public void onSuccess(LoginInfo info) {
                                    call.run();
                                }

                                @Override
                                public void onFailed(int code) {
                                    call.run();
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    call.run();
                                }
                            });
                },
                        bean -> {
                            // No oil: the app's own dialog, as the homework page shows it; option 0 goes to pay.
                            if (TextUtils.isEmpty(bean.getLowOilMsg())) ToastUtils.show(bean.getMessage());
                            else AdvertiseRouter.showDialog(this, (v, pos) -> {
                                if (pos == 0) startActivity(new Intent(this, OilPayActivity.class));
                            });
                        });
                break;
            case 2:
                // A rating of 0 only shows a toast and sends nothing.
                if (event.getRateCount() == 0) {
                    ToastUtils.show("请先选择评分");
                    break;
                }
                // Needs dailyDetail, so a rating sent before the first report loads fails on its
                // group id.
                request(service.score(userId, subject, dailyDetail.getGroupId(), event.getRateCount(), "", event.getPhotoIds()),
                        bean -> ToastUtils.show("评价成功"));
                break;
        }
    }

    /**
     * Runs a request on the io threads; a reply with code 1000 goes on, any other shows the
     * server's message (or goes to onRefused).
     */
    private <T extends BaseResp> void request(Observable<Response<T>> call, Action1<T> onSuccess) {
        // The default refusal just shows the server's message.
        request(call, onSuccess, bean -> ToastUtils.show(bean.getMessage()));
    }

    private <T extends BaseResp> void request(Observable<Response<T>> call, Action1<T> onSuccess, Action1<T> onRefused) {
        // Network work runs on the io scheduler and results on the main thread. Every outcome
        // stops the refresh spinner, including calls other than loadReport.
        subscriptions.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            mSwipeRefreshLayout.setRefreshing(false);
            T bean = response.body();
            // Only code 1000 counts as success; any other code with a body goes to onRefused.
            if (bean != null && bean.getCode() == 1000) {
                onSuccess.call(bean);
            } else if (bean != null) {
                onRefused.call(bean);
            } else {
                // Retrofit leaves the body null for a failed HTTP status, so the status message is
                // shown instead.
                ToastUtils.show(response.message());
            }
        }, e -> {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(e.getMessage());
        }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice playback when the screen leaves the foreground.
        if (adapter != null) adapter.stopVoice();
    }

    @Override
    protected void onDestroy() {
        // Pending calls are cancelled first, so no reply can reach a released adapter or a
        // finished screen.
        subscriptions.clear();
        EventBusHolder.getInstance().unsubscribe(simpleClassName);
        if (adapter != null) adapter.release();
        super.onDestroy();
    }
}
