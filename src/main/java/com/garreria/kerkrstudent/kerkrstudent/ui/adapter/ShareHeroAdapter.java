/*
 * Backs a three-page ViewPager of shareable cards. Each card gets a header and footer drawable
 * picked by position, plus a QR image that Glide loads from a URL carrying the offset user number.
 * setPrimaryItem records the card view of the page now shown. A long press on any card calls
 * shareCard, which snapshots that recorded view rather than the pressed one. The snapshot is
 * written as a JPEG inside an RxJava Observable, and the file is then inserted into the device
 * gallery and passed to the ShareCallback.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.common.rx.RxSchedulers;
import com.garreria.kerkrstudent.kerkrstudent.core.callback.ShareCallback;
import com.garreria.kerkrstudent.kerkrstudent.common.util.FileUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

public class ShareHeroAdapter extends PagerAdapter {
    /**
     * Header and footer arrays are both indexed by page position, so each must hold at least
     * getCount() entries.
     */
    private final int[] headerImages = new int[]{
        R.drawable.ic_share_hero_header1,
        R.drawable.ic_share_hero_header2,
        R.drawable.ic_share_hero_header3
    };
    private final int[] footerImages = new int[]{
        R.drawable.ic_share_hero_foot1,
        R.drawable.ic_share_hero_foot2,
        R.drawable.ic_share_hero_foot3
    };
    private Context context;
    /**
     * Stays null unless the constructor parses a numeric user number; it is only read when
     * building the QR URL.
     */
    private String userNumber;
    private final ShareCallback listener;

    public ShareHeroAdapter(Context context,String userNum,ShareCallback listener){
        this.context = context;
        // the number shown in the QR link is the user number minus a fixed offset
        try {
            // For example "15000123" yields "123". A non-numeric or null argument makes parseInt
            // throw, the exception is dropped, and userNumber stays null, so the QR URL ends with
            // the text null.
            userNumber = String.valueOf(Integer.parseInt(userNum) - 15000000);
        }catch (Exception e){

        }
        this.listener = listener;
    }

    /**
     * Set by setPrimaryItem to the CardView of the page in front; shareCard does nothing while it
     * is still null before the pager picks a primary page.
     */
    private View currentCardView;

    // saves the currently shown card as an image to the gallery
    public void shareCard(final int position){
        if(currentCardView == null)return;
        // Enabling the drawing cache makes getDrawingCache render the card into a Bitmap here, on
        // the calling thread, before the Observable runs; onComplete recycles that bitmap and
        // turns the cache off again.
        currentCardView.setDrawingCacheEnabled(true);
        final Bitmap bitmap = currentCardView.getDrawingCache();
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                if(bitmap != null){
                    // The File returned here is used directly as the output path for the JPEG.
                    File cacheImage = FileUtils.createDir("shareHero");
                    try {
                        FileOutputStream out = new FileOutputStream(cacheImage.getAbsolutePath());
                        // Quality 100 asks for the least lossy JPEG encoding.
                        bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
                        out.flush();
                        out.close();
                    }catch (Exception ex){
                        ex.printStackTrace();
                        e.onError(ex);
                        return;
                    }
                    // A failed write goes to onError; only a written file is emitted.
                    e.onNext(cacheImage);
                    e.onComplete();
                }else {
                    // A null snapshot is reported through onError, which shows the retry toast.
                    e.onError(new FileNotFoundException("failed to create directory"));
                }
            }
        })
            .compose(RxSchedulers.<File>ioToMain())
            .subscribe(new DisposableObserver<File>() {
                @Override
                public void onNext(File file) {
                    handleFile(file);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("分享出了点问题，请重试");
                }

                @Override
                public void onComplete() {
                    if(bitmap != null)bitmap.recycle();
                    currentCardView.setDrawingCacheEnabled(false);
                }

                // Inserts the JPEG into the MediaStore image collection with a fixed title and
                // description. If that insert throws FileNotFoundException, the trace is printed
                // but the callback still gets the file path. Nothing happens when context is null.
                public void handleFile(File file){
                    if(context != null){
                        try {
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "示例作业", "示例分享小队长");
                            ToastUtils.show("已保存图片至手机");
                        }catch (FileNotFoundException e){
                            e.printStackTrace();
                        }
                        if(listener != null)listener.onShared(file.getAbsolutePath());
                    }
                }
            });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at three to match the header and footer arrays.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A null root inflates the card without parent layout parameters; the view is added to the
        // container below and returned as the page key.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_share_hero_card,null,false);
        ImageView iv_header = (ImageView)view.findViewById(R.id.iv_header);
        ImageView iv_footer = (ImageView)view.findViewById(R.id.iv_footer);
        CardView cardView = (CardView)view.findViewById(R.id.cardView);
        ImageView ivQrCode = (ImageView)view.findViewById(R.id.iv_qr_code);
        // The QR image is fetched from a remote QR service for the activity URL with the user
        // number appended; the launcher icon shows while loading and error_pic_hint on failure.
        Glide.with(context)
            .load("http://qr.liantu.com/api.php?text=http://city.example/acitivity/captain/index.php?userNum="+ userNumber )
            .apply(new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.drawable.error_pic_hint))
            .into(ivQrCode);
        iv_header.setImageResource(headerImages[position]);
        iv_footer.setImageResource(footerImages[position]);
        cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no regular click follows.
                shareCard(position);
                return true;
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this as the primary page changes, which keeps currentCardView pointing
        // at the visible card for shareCard.
        currentCardView = ((View)object).findViewById(R.id.cardView);
    }
}
