/*
 * Fills a RecyclerView with one day's detail: a header with the error count and level, one row per
 * photo result, and a rating footer. getItemCount first refreshes the counts that decide whether
 * the footer exists, and getItemViewType and onCreateViewHolder then map positions to header,
 * photo and footer holders. Photo rows load their image with Glide and then lay out stickers
 * scaled to the image view. StickerLayout gets this adapter as its StickerClickListener, and
 * playVoice drives one VoicePlayer and one animator that the voice callbacks cancel. Row actions
 * go out as DailyDetailEvent posts or started Activities.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.labelview.LabelView;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.common.rx.RxSchedulers;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.DailyDetailEvent;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.common.util.FileUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.common.voice.VoicePlayer;
import com.garreria.kerkrstudent.kerkrstudent.camera.CameraActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.DragPhotoActivity;
import com.garreria.kerkrstudent.kerkrstudent.widget.MyRatingBar;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.StickerLayout;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.listener.StickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import me.a.a.c_2;
import me.a.a.e_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class DailyDetailAdapter extends RecyclerView.Adapter implements VoicePlayer.VoiceListener, StickerClickListener {
    /**
     * Every use of context that starts an Activity or builds Glide or a dialog checks it for null
     * first, so a null context only disables those actions.
     */
    private Context context;
    /**
     * Read when stickers are laid out and when the teacher badge is chosen; setShowScore rebinds
     * every row so a change shows at once.
     */
    private boolean showScore;
    private DailyDetailBean dailyDetail;
    /**
     * The only animator for voice playback; playVoice replaces it, and the voice callbacks,
     * stopVoice and release cancel it.
     */
    private ValueAnimator animator;
    /**
     * Pixel size of the photo view, captured once from the first loaded image and then shared by
     * every row to scale sticker positions; zero means not yet measured.
     */
    private float pointBaseWidth = 0, pointBaseHeight = 0;
    private VoicePlayer voicePlayer;
    /**
     * Recomputed by updateCounts on each getItemCount; footerCount is how many rows follow the
     * photo rows, either 1 or 2.
     */
    private int finishedCount = 0, invalidCount = 0, footerCount = 1;
    /**
     * The value "04" selects the item_daily_item layout, a limit of 2 captures on re-upload, and a
     * distinct share error message.
     */
    private String subject;

    public DailyDetailAdapter(Context context, DailyDetailBean dailyDetail, String subject, boolean show) {
        this.context = context;
        this.dailyDetail = dailyDetail;
        this.showScore = show;
        this.subject = subject;
        // Registering this adapter as the voice listener routes cancel, complete and error
        // callbacks back here; release removes it again.
        voicePlayer = VoicePlayer.getInstance(this.context);
        voicePlayer.setVoiceListener(this);
    }

    @Override
    public void onVoiceProgress(long currentMilliseconds, String filePath) {

    }

    @Override
    public void onVoiceCancel() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Stops playback and the text animation together; the sticker click handler calls it so that a
     * tap on the photo ends any playing voice.
     */
    public void stopVoice() {
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.stop();
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void playVoice(final View parentView, final StickerItem stickerItem) {
        // Stops any previous clip first so that the old animator is cancelled and its sticker text
        // reset before this sticker's animator replaces the field.
        if (voicePlayer.isPlaying()) {
            stopVoice();
        }
        voicePlayer.play(stickerItem.getVoiceId());
        // Values 0 to 3 over 3000 ms, repeated until cancelled, so each of the four frames below
        // shows for about three quarters of a second.
        animator = ValueAnimator.ofInt(0, 3);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Built once per playback: a voice length of 5 gives the suffix 5", and the frames
            // step the bracket marks up and back before the cycle restarts.
            String second = stickerItem.getVoiceLength() + "\"";
            private final String[] frames = new String[]{"•   " + second, "•)  " + second, "•)) " + second, "•   " + second};

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 根据animation获取当前的时间因子
                int frame = (int) animation.getAnimatedValue();
                stickerItem.setVoiceText(frames[frame]);
                // Redraws the sticker layout only while the animator is still started, so an
                // update arriving after cancel does not repaint a stale frame.
                if (animator.isStarted() && parentView != null) {
                    parentView.invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // On cancel the sticker keeps the full-bracket frame, which is the resting look
                // after playback ends or is stopped.
                stickerItem.setVoiceText("•)) " + stickerItem.getVoiceLength() + "\"");
                if (parentView != null) {
                    parentView.invalidate();
                }
            }
        });
        animator.start();
    }

    @Override
    public void onVoiceComplete(long milliseconds, String filePath) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onVoiceError(Exception e) {
        // The animation is cancelled only when nothing is playing; if the player is still playing,
        // the animation keeps running and only the toast is shown.
        if (!voicePlayer.isPlaying()) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
        ToastUtils.show("语音加载失败");
    }

    public void setShowScore(boolean show) {
        this.showScore = show;
        notifyDataSetChanged();
    }

    /**
     * Counts FINISH and INVALID results and picks the footer size. With 3 results on today's
     * detail, 2 FINISH and 1 INVALID, footerCount becomes 2. On another day, or if all 3 are
     * INVALID or none is FINISH, it is 1.
     */
    private void updateCounts() {
        finishedCount = 0;
        invalidCount = 0;
        // With no result list there are no photo rows; computeItemCount then returns 1 regardless
        // of this value, so only the header is shown.
        if (dailyDetail.getPhotoResults() == null) {
            footerCount = 1;
            return;
        }
        for (DailyDetailBean.PhotoResult result : dailyDetail.getPhotoResults()) {
            if (result.getTaskStatus().equals("FINISH")) {
                finishedCount++;
            } else if (result.getTaskStatus().equals("INVALID")) {
                invalidCount++;
            }
        }
        if (!dailyDetail.isToday() || invalidCount == dailyDetail.getPhotoResults().size()||finishedCount<=0) {
            footerCount = 1;
        } else {
            footerCount = 2;
        }
    }

    @Override
    public int getItemCount() {
        // Must run before computeItemCount because that method reads footerCount and does not
        // recompute it.
        updateCounts();
        return computeItemCount();
    }

    /**
     * Header plus photos plus footer rows: 3 results with footerCount 2 give 5 items. A null list
     * gives 1, the header alone, so no photo or footer row is ever bound without a list.
     */
    public int computeItemCount() {
        if (dailyDetail.getPhotoResults() == null) {
            return 1;
        } else {
            return dailyDetail.getPhotoResults().size() + footerCount;
        }
    }

    /**
     * With 3 results, position 0 is the header (type 0), positions 1 to 3 are photos (type 1) and
     * position 4 is the footer (type 2); any position not matched here, including later ones, is
     * type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (dailyDetail.getPhotoResults() != null && position == dailyDetail.getPhotoResults().size() + 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view;
            // Both photo layouts must contain every id that ItemViewHolder looks up, since the
            // same holder class serves both.
            if ("04".equals(subject)) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_item, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_item_nomal, parent, false);
            }
            return new ItemViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_footer, parent, false);
            return new FooterHolder(view);
        } else {
            throw new InvalidParameterException("you have get a worry viewType.");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).wrongCountText.setText(dailyDetail.getCountError());
            ((HeaderViewHolder) holder).gradeText.setText(dailyDetail.getLevel());
        } else if (holder instanceof ItemViewHolder) {
            // Photo rows start after the header at position 0, so adapter position 1 maps to photo
            // index 0.
            final int photoIndex = holder.getAdapterPosition() - 1;
            ArrayList<DailyDetailBean.PhotoResult> photoResults = dailyDetail.getPhotoResults();
            if (photoResults == null || photoResults.isEmpty()) {
                return;
            }
            final DailyDetailBean.PhotoResult photoResult = photoResults.get(photoIndex);
            final ArrayList<DailyDetailBean.PhotoResult.PointsList> pointsLists = photoResult.getPointsLists();
            final File file = FileUtils.getPhotoFile(photoResult.getPhotoId());
            if (context != null) {
                // A locally stored photo file, when present, is loaded in place of the photo URL;
                // the cast to Object lets either type pass through one load call.
                Glide.with(context)
                        .load(file != null ? (Object) file : photoResult.getPhotoUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.report_loading))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(new DrawableImageViewTarget(((ItemViewHolder) holder).photoImage) {
                            @Override
                            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                // The size is taken only once, so every row scales its stickers by
                                // the first photo view measured, not by its own.
                                if (pointBaseWidth == 0 || pointBaseHeight == 0) {
                                    pointBaseWidth = ((ItemViewHolder) holder).photoImage.getWidth();
                                    pointBaseHeight = ((ItemViewHolder) holder).photoImage.getHeight();
                                }
                                ((ItemViewHolder) holder).stickerLayout.clearStickers();
                                List<StickerItem> stickers = new ArrayList<>();
                                ((ItemViewHolder) holder).stickerLayout.setShow(showScore);
                                for (DailyDetailBean.PhotoResult.PointsList point : pointsLists) {
                                    // Point coordinates are multiplied by the view size: pointx
                                    // 0.5 on an 800 px wide view places the sticker at x 400. A
                                    // direction of "0" maps to 0 and any other value to 1.
                                    stickers.add(new StickerItem(point.getPointx() * pointBaseWidth,
                                            point.getPointy() * pointBaseHeight,
                                            pointBaseWidth,
                                            pointBaseHeight,
                                            "0".equals(point.getDirection()) ? 0 : 1,
                                            point.getContent(),
                                            point.getResult(),
                                            point.getVoiceId(),
                                            point.getVoiceLength()));
                                }
                                ((ItemViewHolder) holder).stickerLayout.addStickers(stickers, DailyDetailAdapter.this);
                            }
                        });
                ((ItemViewHolder) holder).teacherComment.setText(photoResult.getComment());
                ((ItemViewHolder) holder).indexLabel.setText(BaseAppLike.getAppContext().getString(R.string.photo_index, position));
                ((ItemViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share icon drawable is animated only on Lollipop and later and only
                        // if it is Animatable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ((ItemViewHolder) holder).shareButton.getDrawable() instanceof Animatable) {
                            ((Animatable) ((ItemViewHolder) holder).shareButton.getDrawable()).start();
                        }
                        ((ItemViewHolder) holder).itemView.setDrawingCacheEnabled(true);
                        // A share image already saved for this photo is reused; otherwise the
                        // row's drawing cache is captured and written out first.
                        final File shareFile = FileUtils.getShareFile(photoResult.getPhotoId());
                        if (shareFile == null) {
                            final Bitmap drawingCache = ((ItemViewHolder) holder).itemView.getDrawingCache();
                            // Writes the captured row bitmap as JPEG at quality 80 on the
                            // schedulers set by RxSchedulers, then shares the file. A null drawing
                            // cache ends the stream with an error instead of emitting a file.
                            Observable.create(new ObservableOnSubscribe<File>() {
                                @Override
                                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                                    if (drawingCache != null) {
                                        File newShareFile = FileUtils.createShareFile(photoResult.getPhotoId());
                                        try {
                                            FileOutputStream out = new FileOutputStream(newShareFile.getAbsolutePath());
                                            drawingCache.compress(Bitmap.CompressFormat.JPEG, 80, out);
                                            out.flush();
                                            out.close();
                                        } catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        // The file is emitted even if the write above threw, since
                                        // the exception is only printed.
                                        emitter.onNext(newShareFile);
                                        emitter.onComplete();
                                    } else {
                                        emitter.onError(new FileNotFoundException("failed to create directory"));
                                    }
                                }
                            })
                                    .compose(RxSchedulers.<File>applySchedulers())
                                    .subscribe(new DisposableObserver<File>() {
                                        @Override
                                        public void onNext(File savedFile) {
                                            shareImage(savedFile);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if ("04".equals(subject)) {
                                                ToastUtils.show("作文图片过大，暂无法分享:(");
                                            }else{
                                                ToastUtils.show("分享出了点问题，请重试");
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                            // The bitmap is recycled only after onNext has handed
                                            // the file to shareImage, and the row's drawing cache
                                            // is then switched off.
                                            if (drawingCache != null) {
                                                drawingCache.recycle();
                                            }
                                            ((ItemViewHolder) holder).itemView.setDrawingCacheEnabled(false);
                                        }
                                    });
                        } else {
                            if (context != null) {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                                intent.setType("image/jpeg");
                                context.startActivity(Intent.createChooser(intent, "学伴"));
                            }
                        }
                    }
                });
                // Rows for invalid photos show the cause and error image, drop the long-press
                // actions, the comment dialog and the teacher badge, and hide the question text.
                if (photoResult.getTaskStatus().equals("INVALID")) {
                    ((ItemViewHolder) holder).causeText.setText(photoResult.getCause());
                    // Only today's detail offers a re-upload: tapping the photo opens
                    // CameraActivity with the photo id, group id and subject. On other days the
                    // tap handler is removed.
                    if (dailyDetail.isToday()) {
                        ((ItemViewHolder) holder).errorImage.setImageResource(R.drawable.report_pic_reupload);
                        ((ItemViewHolder) holder).stickerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (context != null) {
                                    Intent intent = new Intent(context, CameraActivity.class);
                                    intent.putExtra("re_upload_photo", true);
                                    intent.putExtra("subject", subject);
                                    intent.putExtra("photoId", photoResult.getPhotoId());
                                    intent.putExtra("groupId", dailyDetail.getGroupId());
                                    // Subject "04" allows 2 captures on re-upload; every other
                                    // subject allows 1.
                                    intent.putExtra("max_picture_capture", "04".equals(subject) ? 2 : 1);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        ((ItemViewHolder) holder).errorImage.setImageResource(R.drawable.report_pic_notuploaded);
                        ((ItemViewHolder) holder).stickerLayout.setOnClickListener(null);
                    }
                    ((ItemViewHolder) holder).stickerLayout.setOnLongClickListener(null);
                    ((ItemViewHolder) holder).teacherComment.setOnClickListener(null);
                    ((ItemViewHolder) holder).eliteTeacherImage.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).errorPicLayout.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).questionShowText.setVisibility(View.GONE);
                } else {
                    ((ItemViewHolder) holder).errorPicLayout.setVisibility(View.INVISIBLE);
                    ((ItemViewHolder) holder).stickerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // FINISH rows get an extra first entry that posts event type 0 with
                            // the photo id; other statuses get only the teacher and enlarge
                            // entries.
                            if (photoResult.getTaskStatus().equals("FINISH")) {
                                c_2.a(v)
                                        .a("举报", R.drawable.ic_report, new e_2() {
                                            @Override
                                            public void a() {
                                                EventBus.post(new DailyDetailEvent(0, photoResult.getPhotoId()));
                                            }
                                        })
                                        .a("问问老师", R.drawable.ic_ask_teacher, new e_2() {
                                            @Override
                                            public void a() {
                                                // Event type 1 carries the teacher and photo details
                                                // that the event's receiver needs.
                                                DailyDetailEvent event = new DailyDetailEvent(1);
                                                event.setTeacherId(photoResult.getTeacherId());
                                                event.setPhotoUrl(photoResult.getPhotoUrl());
                                                event.setPhotoId(photoResult.getPhotoId());
                                                event.setTeacherName(photoResult.getTeacherName());
                                                event.setTeacherAvatar(photoResult.getTeacherHeadUrl());
                                                EventBus.post(event);
                                            }
                                        })
                                        .a("放大", R.drawable.ic_photo_view, new e_2() {
                                            @Override
                                            public void a() {
                                                if (context != null) {
                                                    Intent intent = new Intent(context, DragPhotoActivity.class);
                                                    // Passes the local file path when one exists,
                                                    // otherwise the URL, plus the sticker layout's
                                                    // screen position and size for DragPhotoActivity.
                                                    intent.putExtra("photoUrl", file == null ? photoResult.getPhotoUrl() : file.getAbsolutePath());
                                                    int[] location = new int[2];
                                                    ((ItemViewHolder) holder).stickerLayout.getLocationOnScreen(location);
                                                    intent.putExtra("left", location[0]);
                                                    intent.putExtra("top", location[1]);
                                                    intent.putExtra("height", ((ItemViewHolder) holder).stickerLayout.getHeight());
                                                    intent.putExtra("width", ((ItemViewHolder) holder).stickerLayout.getWidth());
                                                    context.startActivity(intent);
                                                }
                                            }
                                        })
                                        .a();
                            } else {
                                c_2.a(v)
                                        .a("问问老师", R.drawable.ic_ask_teacher, new e_2() {
                                            @Override
                                            public void a() {
                                                DailyDetailEvent event = new DailyDetailEvent(1);
                                                event.setTeacherId(photoResult.getTeacherId());
                                                event.setPhotoUrl(photoResult.getPhotoUrl());
                                                event.setPhotoId(photoResult.getPhotoId());
                                                event.setTeacherName(photoResult.getTeacherName());
                                                event.setTeacherAvatar(photoResult.getTeacherHeadUrl());
                                                EventBus.post(event);
                                            }
                                        })
                                        .a("放大", R.drawable.ic_photo_view, new e_2() {
                                            @Override
                                            public void a() {
                                                if (context != null) {
                                                    Intent intent = new Intent(context, DragPhotoActivity.class);
                                                    intent.putExtra("photoUrl", file == null ? photoResult.getPhotoUrl() : file.getAbsolutePath());
                                                    int[] location = new int[2];
                                                    ((ItemViewHolder) holder).stickerLayout.getLocationOnScreen(location);
                                                    intent.putExtra("left", location[0]);
                                                    intent.putExtra("top", location[1]);
                                                    intent.putExtra("height", ((ItemViewHolder) holder).stickerLayout.getHeight());
                                                    intent.putExtra("width", ((ItemViewHolder) holder).stickerLayout.getWidth());
                                                    context.startActivity(intent);
                                                }
                                            }
                                        })
                                        .a();
                            }
                            return true;
                        }
                    });
                    ((ItemViewHolder) holder).stickerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A plain tap only shows the long-press hint and stops any voice, so
                            // the actions stay behind the long press.
                            ToastUtils.show(BaseAppLike.getAppContext().getString(R.string.long_press_hint));
                            stopVoice();
                        }
                    });
                    // Any point with result 0 makes the photo count as having a wrong point; the
                    // loop stops at the first one.
                    boolean hasWrongPoint = false;
                    for (DailyDetailBean.PhotoResult.PointsList point : photoResult.getPointsLists()) {
                        if (point.getResult() == 0) {
                            hasWrongPoint = true;
                            break;
                        }
                    }
                    // Comments longer than the limit get a tap that opens the full text in a
                    // dialog. The limit drops from 52 to 45 characters when the question text is
                    // also shown, so a 50 character comment is tappable only on such rows.
                    int commentShortMinTextSize = 52;
                    if (hasWrongPoint) {
                        commentShortMinTextSize = 45;
                    }
                    if (photoResult.getComment().length() > commentShortMinTextSize) {
                        ((ItemViewHolder) holder).teacherComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (context != null) {
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context).title("老师寄语").content(photoResult.getComment()).cancelable(true).positiveText(R.string.got_it);
                                    builder.canceledOnTouchOutside(true).show();
                                }
                            }
                        });
                    } else {
                        ((ItemViewHolder) holder).teacherComment.setOnClickListener(null);
                    }
                    // The badge appears only when scores are shown and an org name is set. The
                    // listed names map to their own images, and any other name falls back to a
                    // default image.
                    if (showScore && !TextUtils.isEmpty(photoResult.getOrgName())) {
                        switch (photoResult.getOrgName()) {
                            case "北京大学学霸":
                                ((ItemViewHolder) holder).eliteTeacherImage.setImageResource(R.drawable.elite_teacher_beijing);
                                break;
                            case "清华大学学霸":
                                ((ItemViewHolder) holder).eliteTeacherImage.setImageResource(R.drawable.elite_teacher_qinghua);
                                break;
                            case "浙江大学学霸":
                                ((ItemViewHolder) holder).eliteTeacherImage.setImageResource(R.drawable.elite_teacher_zheda);
                                break;
                            case "复旦大学学霸":
                                ((ItemViewHolder) holder).eliteTeacherImage.setImageResource(R.drawable.elite_teacher_fudan);
                                break;
                            case "上海交通大学学霸":
                                ((ItemViewHolder) holder).eliteTeacherImage.setImageResource(R.drawable.elite_teacher_shangjiao);
                                break;
                            case "南京大学学霸":
                                ((ItemViewHolder) holder).eliteTeacherImage.setImageResource(R.drawable.elite_teacher_nanda);
                                break;
                            case "四川大学学霸":
                                ((ItemViewHolder) holder).eliteTeacherImage.setImageResource(R.drawable.elite_teacher_sichuan);
                                break;
                            case "武汉大学学霸":
                                ((ItemViewHolder) holder).eliteTeacherImage.setImageResource(R.drawable.elite_teacher_wuda);
                                break;
                            case "华中科技大学学霸":
                                ((ItemViewHolder) holder).eliteTeacherImage.setImageResource(R.drawable.elite_teacher_huake);
                                break;
                            default:
                                ((ItemViewHolder) holder).eliteTeacherImage.setImageResource(R.drawable.elite_teacher_garreria);
                                break;
                        }
                        ((ItemViewHolder) holder).eliteTeacherImage.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolder) holder).eliteTeacherImage.setVisibility(View.GONE);
                    }
                    // The question text appears only when a wrong point exists, and tapping it
                    // posts the same type 1 event as the long-press entry.
                    if (hasWrongPoint) {
                        ((ItemViewHolder) holder).questionShowText.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).questionShowText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DailyDetailEvent event = new DailyDetailEvent(1);
                                event.setTeacherId(photoResult.getTeacherId());
                                event.setPhotoUrl(photoResult.getPhotoUrl());
                                event.setPhotoId(photoResult.getPhotoId());
                                event.setTeacherName(photoResult.getTeacherName());
                                event.setTeacherAvatar(photoResult.getTeacherHeadUrl());
                                EventBus.post(event);
                            }
                        });
                    } else {
                        ((ItemViewHolder) holder).questionShowText.setVisibility(View.GONE);
                    }
                }
            }
        } else if (holder instanceof FooterHolder) {
            // The list is never null here, because a null list leaves the header as the only row;
            // an empty list makes the rating bar unclickable.
            if (dailyDetail.getPhotoResults().isEmpty()) {
                ((FooterHolder) holder).ratingBarScore.setmClickable(false);
            } else {
                ((FooterHolder) holder).ratingBarScore.setmClickable(true);
            }
            ((FooterHolder) holder).ratingBarScore.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(int ratingCount) {
                    // Collects the FINISH photos with 1-based labels and ids joined by slashes.
                    // For FINISH, INVALID, FINISH with ids p1, p2, p3, the labels name pages 1 and
                    // 3 and the id string is p1/p3/ with a trailing slash.
                    ArrayList<DailyDetailBean.PhotoResult> photoResults = dailyDetail.getPhotoResults();
                    List<String> gradePages = new ArrayList<>();
                    StringBuilder studentPhotoIds = new StringBuilder();
                    for (int i = 0; i < photoResults.size(); i++) {
                        if (photoResults.get(i).getTaskStatus().equals("FINISH")) {
                            studentPhotoIds.append(photoResults.get(i).getPhotoId()).append("/");
                            gradePages.add("第" + (i + 1) + "张");
                        }
                    }
                    // Event type 2 carries the chosen rating, the page labels and the id string.
                    EventBus.post(new DailyDetailEvent(2, ratingCount, gradePages.toArray(new String[gradePages.size()]), studentPhotoIds.toString()));
                }
            });
        }
    }

    /**
     * Holds the two header text views found by id when the holder is created.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView wrongCountText;
        private TextView gradeText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            wrongCountText = (TextView) itemView.findViewById(R.id.tv_wrong_count);
            gradeText = (TextView) itemView.findViewById(R.id.tv_grade);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ratingBarScore)
        MyRatingBar ratingBarScore;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Looks up every row view by id once, so onBindViewHolder only sets content and listeners on
     * recycled holders.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private StickerLayout stickerLayout;
        private LabelView indexLabel;
        private TextView teacherComment;
        private ImageView shareButton;
        private RelativeLayout bottomLayout;
        private LinearLayout errorPicLayout;
        private TextView causeText;
        private ImageView errorImage;
        private TextView questionShowText;
        private ImageView photoImage;
        private ImageView eliteTeacherImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            stickerLayout = (StickerLayout) itemView.findViewById(R.id.stl_photo);
            indexLabel = (LabelView) itemView.findViewById(R.id.lv_index);
            teacherComment = (TextView) itemView.findViewById(R.id.tv_teacher_comment);
            shareButton = (ImageView) itemView.findViewById(R.id.iv_share);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
            errorPicLayout = (LinearLayout) itemView.findViewById(R.id.ll_error_pic);
            causeText = (TextView) itemView.findViewById(R.id.tv_cause);
            errorImage = (ImageView) itemView.findViewById(R.id.errorImage);
            questionShowText = (TextView) itemView.findViewById(R.id.tv_question_show);
            photoImage = itemView.findViewById(R.id.iv_pic);
            eliteTeacherImage = (ImageView) itemView.findViewById(R.id.iv_elite_teacher);
        }
    }

    /**
     * Unregisters this adapter from the voice player and drops the animator so no later voice
     * callback reaches this adapter. Playback itself is not stopped here; stopVoice does that.
     */
    public void release() {
        if (voicePlayer != null) {
            voicePlayer.setVoiceListener(null);
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * 通过系统分享选择器分享图片文件
     */
    private void shareImage(File file) {
        // Without a context there is nothing to start the chooser from, so sharing silently does
        // nothing.
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri imageUri = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/jpeg");
        context.startActivity(Intent.createChooser(intent, "学伴"));
    }
}
