/*
 * Runs a student's live help session with a teacher over the NIM real-time session (RTS) SDK. It
 * holds one audio tunnel and one data tunnel, and shows a shared doodle board over the homework
 * photo. startDoodle checks a stored login flag and launches the activity for result. initData
 * then reads the extras, starts the ringtone and places the call, and the SDK observers drive the
 * rest: acceptance shows the board and starts the countdown timer, and hang-up, reject, timeout or
 * tunnel loss all end in endSession. endSession records the call end on the server, saves a local
 * end message, sets the result with the oil spent and finishes. The fields sessionAccepted and
 * sessionClosed are shared across these paths, and sessionClosed makes every later hang-up or end
 * request a no-op.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ApiContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CallRecordApi;
import com.garreria.kerkrstudent.kerkrstudent.common.util.FileUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CallStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.TeacherInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.module.doodle.ActionTypeEnum;
import com.garreria.kerkrstudent.kerkrstudent.module.doodle.DoodleView;
import com.garreria.kerkrstudent.kerkrstudent.module.doodle.SupportActionType;
import com.garreria.kerkrstudent.kerkrstudent.module.doodle.TransactionCenter;
import com.garreria.kerkrstudent.kerkrstudent.module.doodle.action.MyPath;
import com.garreria.kerkrstudent.kerkrstudent.module.doodle.extension.RTSAttachment;
import com.garreria.kerkrstudent.kerkrstudent.widget.CircleImageView;
import com.garreria.kerkrstudent.kerkrstudent.widget.CountdownTimerBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;
import com.netease.nimlib.sdk.rts.constant.RTSTimeOutEvent;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCalleeAckEvent;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;
import com.netease.nimlib.sdk.rts.model.RTSControlEvent;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSNotifyOption;
import com.netease.nimlib.sdk.rts.model.RTSOptions;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoodleActivity extends BaseActivity implements View.OnClickListener, ApiContract.ContractView {

    /**
     * Static guard shared by every instance: startDoodle clears it just before launching and
     * onDestroy sets it back, so initData only proceeds for a launch that went through
     * startDoodle, and any other start finishes at once.
     */
    private static boolean launchedInternally = true;

    @BindView(R.id.btn_close_session)
    Button btn_close_session;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.btn_doodle_pen)
    Button btn_doodle_pen;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_oil)
    TextView tv_oil;
    @BindView(R.id.myDoodleView)
    DoodleView myDoodleView;
    @BindView(R.id.ll_connecting_layout)
    LinearLayout ll_connecting_layout;
    @BindView(R.id.ll_doodle_layout)
    LinearLayout ll_doodle_layout;
    @BindView(R.id.civ_avatar)
    CircleImageView civ_avatar;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.tv_connecting_hint)
    TextView tv_connecting_hint;
    @BindView(R.id.btn_end)
    Button btn_end;
    @BindView(R.id.fl_doodleView)
    FrameLayout fl_doodleView;
    @BindView(R.id.sv_h)
    HorizontalScrollView sv_h;
    @BindView(R.id.sv_v)
    ScrollView sv_v;
    //音频播放类
    private MediaPlayer ringPlayer;
    //老师账号
    private String teacherAccount;
    //多伦音视频的session
    private String sessionId;
    //答疑时间(秒)
    private int answerTime;
    /**
     * Pixel height of the loaded photo, set when the bitmap arrives; the 191400 layout message
     * divides by it to size the photo, so that message relies on the photo having loaded first.
     */
    private int photoHeight;
    /**
     * Whole seconds left at the latest timer tick, e.g. "125" when 125400 ms remain.
     */
    private String lastTickSeconds;
    /**
     * sessionAccepted turns true only once the board is shown, and it decides whether endSession
     * reports an end call and sets a result; sessionClosed turns true on the first endSession and
     * guards hangUp, endSession and the timeout observer against running twice.
     */
    private boolean sessionAccepted = false, audioConnected = false, sessionClosed = false;
    /**
     * Counts call attempts; startCall increments it before each try, and a successful start sets
     * it to 10 so any later offline-retry message ends the call instead of calling again.
     */
    private int retryCount;
    private String recordId;
    private String photoUrl;
    private String photoId;
    private TeacherInfoBean teacherInfo;
    private ApiContract.CallRecordPresenter callRecordApi;
    private UserManager accountManager;
    //答疑计时器
    private OilCountdownTimer oilTimer;
    /**
     * Drives the animated "connecting" hint; endSession disposes it so it stops updating after the
     * session ends.
     */
    private Disposable connectingSubscription;
    //花费的油量
    private long oilCost = 0;
    /**
     * Main-thread handler used both for delayed call retries and for photo layout messages; it is
     * handed to TransactionCenter together with the data received on the tunnel.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 对方离线时重试呼叫,超过次数后结束
                case 11001:
                    // Up to 10 attempts in total: e.g. after the tenth failed start, retryCount is
                    // 10 and the next offline failure hangs up instead of calling again.
                    if (retryCount < 10) {
                        startCall();
                    } else {
                        hangUp();

                        ToastUtils.show("老师当前处于离线状态，请稍后再试");
                    }
                    break;
                // Layout message carrying the photo height and the x/y scroll position as
                // fractions of the doodle view. Example: a view of 1000x600, height 0.5 and
                // photoHeight 1200 give a photo 300 px high and 300/1200*1000 = 250 px wide.
                case 191400:
                    float height = Float.valueOf(msg.getData().getString("height"));
                    float x = Float.valueOf(msg.getData().getString("xxx"));
                    float y = Float.valueOf(msg.getData().getString("yyy"));
                    ViewGroup.LayoutParams photoParams = iv_photo.getLayoutParams();
                    photoParams.height = (int) (myDoodleView.getHeight() * height);
                    float width = myDoodleView.getWidth();
                    photoParams.width = (int) ((height * myDoodleView.getHeight()) / photoHeight * width);
                    iv_photo.setLayoutParams(photoParams);
                    //设置图片的位置
                    sv_v.scrollTo(0,  (int)(y*myDoodleView.getHeight()));
                    // The horizontal scroll uses a different factor unless the sender is tagged
                    // "iPad"; vertical scrolling is the same for both.
                    if (msg.getData().getString("what").equals("iPad")) {
                        sv_h.scrollTo((int) (x * myDoodleView.getWidth()), 0);
                    } else {
                        sv_h.scrollTo((int) (x * myDoodleView.getWidth() * 667.f/527.f), 0);
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Registered in initData and removed in onDestroy; it takes no action on a status change.
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {

        }
    };
    //多伦音视频通道状态监听
    RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onConnectResult(String sid, RTSTunnelType type, long channelId, int error, String fromAccid) {
        }

        @Override
        public void onChannelEstablished(String sid, RTSTunnelType type) {
            // Only the audio tunnel switches output to the loudspeaker; the flag it sets also
            // decides whether a later audio disconnect is reported to the user.
            if (type == RTSTunnelType.AUDIO) {
                audioConnected = true;
                setSpeaker(true);
            }
        }

        @Override
        public void onUserJoin(String sid, RTSTunnelType type, String account) {
        }

        @Override
        public void onUserLeave(String sid, RTSTunnelType type, String account, int event) {
        }

        @Override
        public void onDisconnectServer(String sid, RTSTunnelType type) {
            // Losing the data tunnel ends the whole session, while losing audio only warns, and
            // only if audio had been connected before.
            if (type == RTSTunnelType.DATA) {
                ToastUtils.show("TCP通道断开，会话自动结束");
                hangUp();
            } else if (type == RTSTunnelType.AUDIO) {
                if (audioConnected) {
                    ToastUtils.show("语音通道断开，请确定语音是否能接听");
                }
            }
        }

        @Override
        public void onNetworkStatusChange(String sid, RTSTunnelType type, int event) {
            if (event >= 3) {
                ToastUtils.show("当前网络信号较弱");
            }
        }

        @Override
        public void onError(String sid, RTSTunnelType type, int error) {
            // An audio error only warns about the record permission and keeps the session open; an
            // error on any other tunnel hangs up.
            if (type == RTSTunnelType.AUDIO) {
                ToastUtils.showLong("应用未获取录音权限，对方将听不到您的声音，请手动开启");
            } else {
                ToastUtils.show("会话意外断开,code = " + type.toString());
                hangUp();
            }
        }
    };
    Observer<RTSCalleeAckEvent> calleeAckObserver = new Observer<RTSCalleeAckEvent>() {
        @Override
        public void onEvent(RTSCalleeAckEvent rtsCalleeAckEvent) {
            // On agreement with tunnels not ready, the method returns and the screen stays on the
            // connecting layout. On rejection, endSession(false) stores the end message as coming
            // from the teacher.
            if (rtsCalleeAckEvent.getEvent() == RTSEventType.CALLEE_ACK_AGREE) {
                // 如果被叫同意了，就可以显示视频数据画面了
                if (!rtsCalleeAckEvent.isTunReady()) {
                    Log.i("Doodle", "通道开启失败!请查看LOG");

                    return;
                }
                showDoodleView();

                Log.d("Doodle", "accepted session");
            } else if (rtsCalleeAckEvent.getEvent() == RTSEventType.CALLEE_ACK_REJECT) {
                ToastUtils.show(getString(R.string.callee_reject));
                endSession(false);
            }
        }
    };
    Observer<RTSCommonEvent> hangUpObserver = new Observer<RTSCommonEvent>() {
        @Override
        public void onEvent(RTSCommonEvent rtsCommonEvent) {
            // The other side ended the call, so the session is closed with sendByMine false, which
            // records the local end message as incoming.
            ToastUtils.show(getString(R.string.target_has_end_session));
            endSession(false);
        }
    };
    Observer<RTSControlEvent> controlObserver = new Observer<RTSControlEvent>() {
        @Override
        public void onEvent(RTSControlEvent rtsControlEvent) {
            // A "clearAll" command wipes the board; any other command is answered with an "okMove"
            // control command.
            if(rtsControlEvent.getCommandInfo().equals("clearAll"))
            {
                myDoodleView.clear();
            }
            else
            {
                sendControlCommand("okMove");
            }
        }
    };
    Observer<RTSTunData> dataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            // Tunnel bytes are decoded as UTF-8 up to getLength(); if decoding fails a placeholder
            // text is still forwarded, so TransactionCenter receives something for every packet.
            String msg = "";
            try {
                msg = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                msg = "[parse bytes error]";
            }

            TransactionCenter.getInstance().onReceive(sessionId, msg, messageHandler);
        }
    };
    Observer<RTSTimeOutEvent> timeoutObserver = new Observer<RTSTimeOutEvent>() {
        @Override
        public void onEvent(RTSTimeOutEvent event) {
            // A timeout that arrives after the session has closed is ignored. Otherwise call
            // status 0 is reported, but only when teacher info exists.
            if (sessionClosed) return;
            ToastUtils.show(event == RTSTimeOutEvent.OUTGOING_TIMEOUT ? getString(R.string.callee_ack_timeout) : "超时未处理，自动结束");
            if (teacherInfo != null) {
                callRecordApi.updateCallStatus(accountManager.getUserId(), teacherInfo.getTeacherId(), 0, recordId);
            }
            endSession(true);
        }
    };

    /**
     * Entry point for other screens. When the stored "netease_yun_logined" flag is false, it
     * reports call status 0 and does not open the screen; otherwise it launches with request code
     * 211, and the caller then receives 2110 or 2111 from endSession.
     */
    public static void startDoodle(Activity activity, String teacherAccount, String recordId, int answerTime, String photoUrl, String photoId, TeacherInfoBean teacherInfo) {
        if(!SpUtils.getBoolean("netease_yun_logined",false)){
            ToastUtils.showLong("账号离线或在其他设备登录，请尝试重新登录~");
            if (teacherInfo != null) {
                new CallRecordApi(null).updateCallStatus(UserManager.getInstance().getUserId(), teacherInfo.getTeacherId(), 0, recordId);
            }
        }else {
            launchedInternally = false;
            Intent intent = new Intent(activity, DoodleActivity.class);
            intent.putExtra("doodle_teacher_account", teacherAccount);
            intent.putExtra("doodle_record_id", recordId);
            intent.putExtra("doodle_answer_time", answerTime);
            intent.putExtra("doodle_photoUrl", photoUrl);
            intent.putExtra("doodle_photoId", photoId);
            intent.putExtra("doodle_teacher_info", teacherInfo);
            activity.startActivityForResult(intent, 211);
        }
    }

    //开始呼叫
    private void startRts(List<RTSTunnelType> rtsTypes, RTSOptions rtsOptions,RTSNotifyOption rtsNotifyOption) {
        // start returns the session id at once, before any callback; the callbacks and every
        // observer helper read the sessionId field, so it must be assigned here before they run.
        sessionId = RTSManager.getInstance().start(teacherAccount, rtsTypes, rtsOptions, rtsNotifyOption, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                // Setting the count to its limit means any queued offline-retry message hangs up
                // instead of starting another call.
                retryCount = 10;

                //发送自定义消息
                RTSAttachment attachment = new RTSAttachment((byte) 0);
                IMMessage msg = MessageBuilder.createCustomMessage(teacherAccount,
                        SessionTypeEnum.P2P,
                        attachment.getContent(), attachment);
                NIMClient.getService(MsgService.class).sendMessage(msg, false);
            }

            @Override
            public void onFailed(int code) {
                // Error 408 reports call status 0 and ends the session. Error 11001 schedules one
                // retry after 3 s through the handler, and every other code reports status 3 and
                // ends.
                if (code == 408) {
                    ToastUtils.show("请求超时，请稍后再试");
                    callRecordApi.updateCallStatus(accountManager.getUserId(), teacherInfo.getTeacherId(), 0, recordId);
                    endSession(true);
                } else if (code == 11001) {
                    //因为对方离线导致的连接失败时进行重连
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessageDelayed(11001, 3000);
                    }
                } else {
                    ToastUtils.show("发起会话失败,code=" + code);
                    callRecordApi.updateCallStatus(accountManager.getUserId(), teacherInfo.getTeacherId(), 3, recordId);
                    endSession(true);
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.show("请求答疑异常,e=" + exception.toString());
                callRecordApi.updateCallStatus(accountManager.getUserId(), teacherInfo.getTeacherId(), 3, recordId);

                endSession(true);
            }
        });

        // Observers are registered only when the SDK returned a session id; a null id ends the
        // session at once with no observers registered.
        if (sessionId == null) {
            endSession(true);
        } else {
            observeCalleeAck(true);
            updateMute(true);
            observeNotifications(true);
        }
    }

    /**
     * Registers or removes, with the same flag, the five per-session observers: channel state,
     * hang-up, received data, timeout and control; the callee-ack observer is handled on its own.
     */
    private void observeNotifications(boolean enable) {
        observeChannelState(enable);
        observeHangUp(enable);
        observeReceiveData(enable);
        observeTimeout(enable);
        observeControl(enable);
    }

    /**
     * Result callbacks are empty, so a command is sent once with no retry and no error report.
     */
    private void sendControlCommand(String cmd) {
        RTSManager.getInstance().sendControlCommand(sessionId, cmd, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void observeCalleeAck(boolean observe) {
        RTSManager.getInstance().observeCalleeAckNotification(sessionId, calleeAckObserver, observe);
    }

    private void observeHangUp(boolean observe) {
        RTSManager.getInstance().observeHangUpNotification(sessionId, hangUpObserver, observe);
    }

    private void observeControl(boolean observe) {
        RTSManager.getInstance().observeControlNotification(sessionId, controlObserver, observe);
    }

    /**
     * Reads every launch extra before anything uses it. The timer runs answerTime seconds in 1 s
     * ticks (e.g. 600 gives a 600000 ms countdown), and the cached board width is read before
     * showDoodleView needs it.
     */
    private void initActivity() {
        Intent intent = getIntent();
        teacherAccount = intent.getStringExtra("doodle_teacher_account");
        answerTime = intent.getIntExtra("doodle_answer_time", 0);
        photoUrl = intent.getStringExtra("doodle_photoUrl");
        photoId = intent.getStringExtra("doodle_photoId");
        recordId = intent.getStringExtra("doodle_record_id");
        teacherInfo = (TeacherInfoBean) intent.getSerializableExtra("doodle_teacher_info");
        oilTimer = new OilCountdownTimer(answerTime * 1000, 1000);

        //读取缓存的画板宽度,用于计算图片缩放比例
        doodleWidth = SpUtils.getFloat("doodle_width", 0.0F);
        loadTeacherInfo();
        startCall();
    }

    private void observeTimeout(boolean observe) {
        RTSManager.getInstance().observeTimeoutNotification(sessionId, timeoutObserver, observe);
    }

    private void observeChannelState(boolean observe) {
        RTSManager.getInstance().observeChannelState(sessionId, channelStateObserver, observe);
    }

    private void observeReceiveData(boolean observe) {
        RTSManager.getInstance().observeReceiveData(sessionId, dataObserver, observe);
    }

    private void setMute(boolean mute) {
        RTSManager.getInstance().setMute(sessionId, mute);
    }

    private void loadTeacherInfo() {
        // Needs teacherInfo to be non-null, since name and avatar are read from it directly.
        Glide.with(this)
                .load(teacherInfo.getTeacherAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.ic_avatar))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(civ_avatar);
        tv_teacher_name.setText(teacherInfo.getTeacherName());

        final String[] connectingHints = new String[]{"正在连接.", "正在连接..", "正在连接..."};
        // Starts after 500 ms and then ticks once a second; the tick count modulo 3 cycles through
        // one, two and three dots, e.g. tick 4 picks index 1, "正在连接..".
        connectingSubscription = Observable.interval(500L, 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tv_connecting_hint.setText(connectingHints[(int) (aLong % 3)]);
                    }
                });
    }

    private void setSpeaker(boolean useSpeaker) {
        RTSManager.getInstance().setSpeaker(sessionId, useSpeaker);
    }

    /**
     * Board width in pixels used to scale the photo. It is cached in preferences under
     * "doodle_width" and measured from the view only while the cached value is 0, so later
     * sessions reuse the first measurement.
     */
    private float doodleWidth;

    /**
     * Called once the teacher accepts. It stops the ringtone, starts the oil countdown, turns the
     * screen to landscape, shows the board, loads the photo and sets up the pen.
     */
    private void showDoodleView() {
        //取消等待方式
        if (ringPlayer != null && ringPlayer.isPlaying()) ringPlayer.release();
        //开启计时器
        if (oilTimer != null) {
            oilTimer.start();
            // Sessions with less than 4 minutes (240 s) of answer time get a warning that the call
            // may be cut off.
            if (answerTime < 4 * 60) {
                ToastUtils.showLong(getString(R.string.oil_not_enough_may_interrupt));
            }
        }


        ll_connecting_layout.setVisibility(View.GONE);
        //设置界面为横
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //显示画板
        ll_doodle_layout.setVisibility(View.VISIBLE);
        // Set here, before the photo loads, so that from this point endSession reports an end call
        // and returns a result.
        sessionAccepted = true;
        //加载图片
        //优先使用本地加载
        Object localPhoto = FileUtils.findLocalPhoto(photoId);

        // A local copy of the photo, when one is found, is loaded instead of the URL.
        Glide.with(DoodleActivity.this).
                asBitmap().load(localPhoto == null ? photoUrl : localPhoto)
                .apply(new RequestOptions().placeholder(R.drawable.homework_bg))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        //先将图片内容清空
                        iv_photo.setImageDrawable(null);
                        //获取到原图的高度
                        photoHeight = resource.getHeight();

                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        //原图像与屏幕比例
                        if(doodleWidth == 0){
                            doodleWidth =  myDoodleView.getWidth();
                            SpUtils.putFloat("doodle_width",doodleWidth);
                        }
                        // The photo is scaled to the board width with the aspect ratio kept: e.g.
                        // a board 1280 px wide and a 640x900 bitmap give scale 2, so the photo
                        // becomes 1280x1800.
                        float scale = doodleWidth / ((float)bitmapWidth);
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);//长和宽放大缩小的比例
                        // Bitmaps or scales that are zero or negative are dropped here, before
                        // createBitmap, and the image view is left empty.
                        if(bitmapWidth<=0 || bitmapHeight<=0 || scale<=0) return;
                        resource = Bitmap.createBitmap(resource,0, 0, bitmapWidth, bitmapHeight, matrix, true);
                        if(resource!=null) {iv_photo.setImageBitmap(resource);}
                    }
                });

        //设置画板参数及画笔设置
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        // Path is registered as the supported action type before init, and the board then draws
        // with yellow strokes of size 5 and plays back the other side's strokes in red.
        myDoodleView.init(sessionId, teacherAccount, DoodleView.Mode.BOTH, -1, BaseAppLike.getAppContext());
        myDoodleView.setPaintSize(5);
        myDoodleView.setPaintColor("#FFFF00");
        myDoodleView.setPlaybackColor("#FF0000");
        myDoodleView.setPaintType(ActionTypeEnum.Path.getValue());
        myDoodleView.setClickable(true);
        myDoodleView.setFocusable(true);
        //当前坐标偏移Top
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                Log.i("Doodle", "statusBarHeight =" + statusBarHeight);
                int marginTop = myDoodleView.getTop();
                Log.i("Doodle", "doodleView marginTop =" + marginTop);
                int marginLeft = myDoodleView.getLeft();
                Log.i("Doodle", "doodleView marginLeft =" + marginLeft);
                float offsetX = marginLeft;
                float offsetY = marginTop + statusBarHeight;
                myDoodleView.setPaintOffset(offsetX, offsetY);
                Log.i("Doodle", "client1 offsetX = " + offsetX + ", offsetY = " + offsetY);
            }
        }, 50);


    }

    /**
     * The flag is inverted, so updateMute(true) unmutes the microphone; startRts calls it that way
     * right after the call starts.
     */
    private void updateMute(boolean isChecked) {
        setMute(!isChecked);
    }

    /**
     * Each attempt asks for both the AUDIO and DATA tunnels, with recording enabled on both. The
     * push text and the caret-separated extra message (user id, record id, photo URL and a fixed
     * last field) go to the teacher.
     */
    private void startCall() {
        retryCount++;
        Log.d(TAG, "COUNT=" + retryCount);
        List<RTSTunnelType> rtsTypes = new ArrayList<>(1);
        rtsTypes.add(RTSTunnelType.AUDIO);
        rtsTypes.add(RTSTunnelType.DATA);
        accountManager = UserManager.getInstance();
        String pushContent = accountManager.getUserInfo().getUserName() + "请求答疑";
        String extendMessage = accountManager.getUserId() + "^" + recordId + "^" + photoUrl + "^123";
        RTSOptions rtsOptions = new RTSOptions().setRecordAudioTun(true).setRecordDataTun(true);
        RTSNotifyOption rtsNotifyOption = new RTSNotifyOption();
        rtsNotifyOption.apnsContent = pushContent;
        rtsNotifyOption.extendMessage = extendMessage;
        startRts(rtsTypes, rtsOptions, rtsNotifyOption);
    }

    @Override
    protected void initLayout() {
        // Keeps the screen on for the whole session.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止锁屏
        setContentView(R.layout.activity_doodle);

    }

    @Override
    public void onError(int type, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onBaseResp(BaseResp baseResp) {


    }

    @Override
    public void onCallStatus(CallStatusBean callStatusBean) {

    }

    @Override
    public void onRequestDone() {

    }

    @Override
    protected void initViews() {
        btn_close_session.setOnClickListener(this);
        btn_doodle_pen.setOnClickListener(this);
        btn_end.setOnClickListener(this);
    }


    /**
     * Runs only when startDoodle launched the activity. It builds the presenter before
     * initActivity, because the call callbacks report status through it, and then starts the
     * looping ringtone, which showDoodleView or endSession releases.
     */
    @Override
    protected void initData() {
        //防止多次进入
        if (launchedInternally) {
            finish();
        } else {
            accountManager = UserManager.getInstance();
            callRecordApi = new CallRecordApi(this);
            initActivity();
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);

            ringPlayer = MediaPlayer.create(DoodleActivity.this, R.raw.video_chat);
            ringPlayer.setLooping(true);        //循环播放
            ringPlayer.start();
        }

    }

    @Override
    public void onRetry() {

    }

    /**
     * The back key does not leave directly; it asks for confirmation and hangs up on OK.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 结束会话
            case R.id.btn_close_session:
                hangUp();
                break;
            // 退出界面
            case R.id.btn_end:
                showExitDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Tears down in this order: board, presenter, pending retry messages, then all SDK observers.
     * Resetting the static flag last means the next launch has to go through startDoodle again.
     */
    @Override
    protected void onDestroy() {
        if (myDoodleView != null) {
            fl_doodleView.removeView(myDoodleView);
            myDoodleView.end();
        }
        if (callRecordApi != null) {
            callRecordApi.detachView();
        }
        messageHandler.removeMessages(11001);
        super.onDestroy();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        observeCalleeAck(false);
        observeNotifications(false);
        launchedInternally = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Lets the board resume its own state each time the activity resumes.
        myDoodleView.onResume();
    }

    /**
     * Local hang-up: sends the "over" command to the teacher, reports call status 3 when teacher
     * info exists, closes every tunnel and ends the session as sent by this side. A second call
     * returns at once.
     */
    private void hangUp() {
        if (sessionClosed) return;
        sendControlCommand("over");
        if (teacherInfo != null) {
            callRecordApi.updateCallStatus(accountManager.getUserId(), teacherInfo.getTeacherId(), 3, recordId);
        }
        // 挂断所有通道
        RTSManager.getInstance().close(sessionId, new RTSCallback<Void>() {

            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.show("请求失败 code：" + code);
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        endSession(true);
    }

    //退出会话
    private void endSession(final boolean sendByMine) {
        if (sessionClosed) return;
        if (sessionAccepted) {
            callRecordApi.endCall(accountManager.getUserId(), teacherInfo.getTeacherId(), recordId);
        }
        if (ringPlayer != null) ringPlayer.release();
        if (connectingSubscription != null && !connectingSubscription.isDisposed()) {
            connectingSubscription.dispose();
        }

        sessionClosed = true;
        //结束计时器
        if (oilTimer != null) oilTimer.cancel();

        //保存会话结束消息到本地
        RTSAttachment attachment = new RTSAttachment((byte) 1);
        IMMessage msg = MessageBuilder.createCustomMessage(teacherAccount,
                SessionTypeEnum.P2P,
                "end", attachment);
        // When the teacher ended the session, the local message is written as incoming from the
        // teacher's account.
        if (!sendByMine) {
            msg.setFromAccount(teacherAccount);
            msg.setDirect(MsgDirectionEnum.In);
        }
        msg.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);

        // Result codes: 2111 when no oil was spent, and 2110 with the oil count and record id
        // otherwise; a session that was never accepted finishes without setting a result.
        if (sessionAccepted) {
            if (oilCost == 0) {
                //取消等待,退出
                setResult(2111);
            } else {
                //结束会话
                Intent intent = new Intent();
                intent.putExtra("costOilCount", oilCost);
                intent.putExtra("recordId", recordId);
                setResult(2110, intent);
            }
        }
        finish();
    }

    private void showExitDialog() {
        new MaterialDialog.Builder(this).title("确定退出本次答疑？")
                .positiveText(R.string.ok)
                .negativeText(R.string.cencel)
                .canceledOnTouchOutside(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        hangUp();

                    }
                }).show();
    }

    /**
     * Countdown over the answer time. Each tick shows the elapsed time and the oil spent, and
     * running out hangs up.
     */
    private class OilCountdownTimer extends CountdownTimerBase {

        OilCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ToastUtils.show("油量已用尽,请赶紧充值哦~");
            hangUp();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The two warnings fire only on ticks whose remaining time equals exactly 120000 ms or
            // 5000 ms.
            if (120000 == millisUntilFinished) {
                ToastUtils.show(getString(R.string.oil_is_not_enough, 2));
            } else if (5000 == millisUntilFinished) {
                ToastUtils.show(getString(R.string.oil_is_use_up));
            }
            //花费的时间(分钟)
            long minutes = (answerTime * 1000 - millisUntilFinished) / 60000;
            long seconds = (answerTime * 1000 - millisUntilFinished - minutes * 60000) / 1000;
            //花费的时间(小时)
            long hours = minutes / 60;
            minutes = minutes % 60;

            // The label reads hours:minutes:seconds with each field zero-padded to two digits,
            // e.g. 00:01:56.
            String hourString = "" + hours;
            String minuteString = "" + minutes;
            String secondString = "" + seconds;
            if (hours < 10) {
                hourString = "0" + hours;
            }
            if (minutes < 10) {
                minuteString = "0" + minutes;
            }
            if (seconds < 10) {
                secondString = "0" + seconds;
            }
            tv_time.setText(hourString + ":" + minuteString + ":" + secondString);
            // Oil is 120 per hour, 2 per minute, 1 per full 30 seconds, plus 1. For example,
            // 0:01:46 gives 0 + 2 + 3 + 1 = 6. The first 6 seconds of the first minute count as 0,
            // so hanging up that early gives result 2111.
            if (hours != 0 || minutes != 0 || seconds > 6) {
                //油量
                oilCost = 120 * (hours) + 2 * (minutes) + (seconds) / 30 + 1;
                tv_oil.setText(String.format(getString(R.string.doodle_oil), oilCost));
            } else {
                tv_oil.setText(String.format(getString(R.string.doodle_oil), 0));
            }

            lastTickSeconds = String.valueOf(millisUntilFinished / 1000);
        }
    }
}
