/*
 * Base activity offering two ways to obtain images. takePhoto opens a GalleryPick screen driven by
 * a lazily built GalleryConfig, and pickImages starts ImageGridActivity for a result. Both first
 * pass checkAndPrepare, which requires cameraPermitted and a positive selectLimit, then sets the
 * limit to 1 or MAX_SELECT_COUNT and reconfigures the gallery. Chosen paths reach the subclass
 * through onImagesSelected, either from the gallery callback or from onActivityResult. onDestroy
 * detaches the callback and drops the config, so a later call rebuilds both.
 */
package com.smart.android.leaguer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.leaguer.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.FileUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTakePhotoActivity extends BaseActivity {

    /**
     * Upper limit for multi-selection, also quoted in the limit toast; being static, it is shared
     * by all instances.
     */
    protected static int MAX_SELECT_COUNT = 9;

    /**
     * Receives the local file paths of the chosen images, called from the gallery callback's
     * onSuccess and from onActivityResult.
     */
    public abstract void onImagesSelected(ArrayList<String> datas);

    /**
     * Must be set true, as grantCameraPermission in the permission subclass does, before picking;
     * otherwise checkAndPrepare stops with a toast.
     */
    protected boolean cameraPermitted;

    /**
     * checkAndPrepare overwrites this with 1 or MAX_SELECT_COUNT on each successful call.
     */
    protected int selectLimit = MAX_SELECT_COUNT;

    private GalleryConfig galleryConfig;
    /**
     * Creates the callback once and reuses it; of its methods only onSuccess acts, forwarding the
     * path list.
     */
    private IHandlerCallBack initCallback() {
        if (iHandlerCallBack == null) {
            iHandlerCallBack = new IHandlerCallBack() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(List<String> photoList) {
                    onImagesSelected((ArrayList<String>) photoList);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onError() {
                }
            };
        }
        return iHandlerCallBack;
    }

    /**
     * Built once and kept until onDestroy. It fixes the thumbnail loader, the callback, a
     * file-provider authority derived from the package name, cropping off, no camera tile and the
     * "takephotofile" output directory.
     */
    private void initGalleryConfig() {
        if (galleryConfig == null) {
            GalleryConfig.Builder builder = new GalleryConfig.Builder()
                    .imageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Activity activity, Context context, String path, GalleryImageView imageView, int width, int height) {
                            // Thumbnails go through the app's own image loader, with a placeholder
                            // drawable shown until each one loads.
                            com.smart.android.image.ImageLoader.loadWithPlaceholder(context,path,imageView,R.drawable.image_placeholder);
                        }
                    })
                    .iHandlerCallBack(initCallback())
                    .provider(getPackageName()+".xz_leaguer.fileprovider")
                    .pathList(new ArrayList<String>())
                    .crop(false)
                    .crop(false, 1, 1, 500, 500)
                    .isShowCamera(false)
                    .filePath(FileUtils.getFilePath("takephotofile"));
            galleryConfig = builder.build();
        }
    }

    private IHandlerCallBack iHandlerCallBack;

    /**
     * Example: with single true the limit becomes 1 and the gallery is set to single select; with
     * single false it becomes MAX_SELECT_COUNT, 9, and the gallery allows multi-select of 9. The
     * limit check runs before this reset, so it only fails when selectLimit was set to zero or
     * less elsewhere.
     */
    private boolean checkAndPrepare(boolean single){
        if(!cameraPermitted){
            showToast("未授权相机权限");
            return false;
        }

        if(selectLimit <= 0){
            showToast("最多上传"+MAX_SELECT_COUNT+"张图片");
            return false;
        }
        if(single) {
            selectLimit = 1;
        }else{
            selectLimit = MAX_SELECT_COUNT;
        }
        // The config must exist before configureGallery reads its builder; on the first call the
        // reverse order would dereference a null galleryConfig.
        initGalleryConfig();
        configureGallery(single);
        return true;
    }

    /**
     * Edits the builder of the existing config: clears previously chosen paths and sets single or
     * multi-select with the current selectLimit. The value returned by build() is not kept, so
     * galleryConfig still refers to the object made in initGalleryConfig.
     */
    private void configureGallery(boolean single){
        if(single){
            GalleryConfig.Builder builder = galleryConfig.getBuilder();
            builder.pathList(new ArrayList<String>()); // 记录已选的图片
            builder.multiSelect(false);   // 配置是否多选的同时 配置多选数量
            builder.build();
        }else {
            GalleryConfig.Builder builder = galleryConfig.getBuilder();
            builder.pathList(new ArrayList<String>()); // 记录已选的图片
            builder.multiSelect(true, selectLimit);   // 配置是否多选的同时 配置多选数量
            builder.build();
        }
    }

    /**
     * Always uses single-select mode; the selected path comes back through the gallery callback,
     * not through onActivityResult.
     */
    public void takePhoto(){
        if(!checkAndPrepare(true)){
            return;
        }
        final GalleryPick galleryAtlas = GalleryPick.getInstance();
        galleryAtlas.setGalleryConfig(galleryConfig);
        galleryAtlas.open(getHostActivity());
    }

    /**
     * Sets the ImagePicker singleton's limit to selectLimit and starts the grid under request code
     * 14095, which onActivityResult matches.
     */
    public void pickImages(boolean single) {

        if(!checkAndPrepare(single)){
            return;
        }

        ImagePicker instance = ImagePicker.getInstance();
        instance.setSelectLimit(selectLimit);
        Intent intent = new Intent(getHostActivity(), ImageGridActivity.class);
        startActivityForResult(intent, 14095);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the image grid started in pickImages
        if (requestCode == 14095 &&
                resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // A null intent is skipped; otherwise each ImageItem's path is collected in order and
            // handed to onImagesSelected.
            if (data != null) {
                ArrayList<ImageItem>  images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                ArrayList<String> datas = new ArrayList<>();
                for(ImageItem item:images){
                    datas.add(item.path);
                }
                onImagesSelected(datas);
            }
        }
        // super runs for every result, handled or not, so BaseActivity still sees them all.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the callback on the builder and dropping both fields stops the config from
        // reaching this destroyed activity's callback.
        if(galleryConfig != null) {
            galleryConfig.getBuilder().iHandlerCallBack(null);
        }
        iHandlerCallBack = null;
        galleryConfig = null;
    }
}
