/*
 * A screen for one spot check: it loads the check by id, lists its items, and at status 103 lets
 * the user enter a remark and up to three photos per item before submitting. Each row in
 * CheckAdapter holds a nested horizontal ImageAdapter over that item's image list. Tapping an add
 * slot stores a Position, goes through the permission dispatcher to the camera, and onImageReady
 * uploads the photo and writes its URL back into the same list. The shared realiaCheck object is
 * mutated in place by remark watchers and uploads and is then sent whole by submitCheck. Remarks
 * and images also decide whether the submit button is enabled.
 */
package com.talverio.android.realiacheck.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.dialog.LoadingDialog;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.TakeImageActivity;
import com.smart.android.utils.MD5;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.realiacheck.Event;
import com.talverio.android.realiacheck.R;
import com.talverio.android.realiacheck.R2;
import com.talverio.android.realiacheck.bean.RealiaCheck;
import com.talverio.android.realiacheck.bean.RealiaCheckItem;
import com.talverio.android.realiacheck.net.RCRemote;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

public class RealiaCheckDetailActivity extends TakeImageActivity implements View.OnClickListener {

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.submit)
    Button mButton;
    /**
     * Read from the "id" extra. When that extra is 0 or missing, it is parsed from the
     * "spotCheckId" string extra instead.
     */
    private long checkId;
    /**
     * Null until the load callback receives a non-null value. Every later read of status or items
     * depends on this field being set.
     */
    private RealiaCheck realiaCheck;
    private CheckAdapter checkAdapter;
    /**
     * Set by onClick before the camera flow starts, and read by the upload callback to find which
     * item and slot receive the new URL.
     */
    private Position selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realia_check_detail;
    }

    @Override
    public void cancel() {

    }

    /**
     * Runs after a photo is taken for the slot saved in selectedPosition. If the token request
     * fails, or the value is null, the loading dialog is dismissed and an error is shown.
     */
    @Override
    public void onImageReady(@NonNull final String path) {
        final LoadingDialog loadingDialog = new LoadingDialog(getHostActivity());
        loadingDialog.show();
        XZNetClient.getInstance().getQiniuToken(getHostActivity(), new INetCallBack<QiniuToken>() {
            @Override
            public void onResult(ResponseData responseData, QiniuToken value) {
                if (responseData.isSuccess() && value != null) {
                    // The object name is a hash of the user id and the current time in
                    // milliseconds. For example, user 42 at millisecond 1000 hashes "42_1000", and
                    // ".jpg" is then appended.
                    String key = MD5.md5(String.format(Locale.getDefault(), "%d_%d", GlobalInfo.getInstance().getUser().getId(), System.currentTimeMillis()));
                    QiniuUploader.defaultUploader.uploadWithKey(new File(path), String.format(Locale.getDefault(), "%s.jpg", key), value.getUptoken(), new QiniuUploader.UpCompletionHandler() {
                        @Override
                        public void onComplete(String key) {
                            // The uploader reports failure by passing an empty or null key, so
                            // nothing is written to the item in that case.
                            if (TextUtils.isEmpty(key)) {
                                loadingDialog.dismiss();
                                Toast.makeText(getHostActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The stored image value is the full URL, built from a fixed base and
                            // the key the uploader returned.
                            String url = String.format("%s/%s", "https://oss.example", key);
                            RealiaCheckItem item = realiaCheck.getSpotCheckRealiaList().get(selectedPosition.itemIndex);
                            List<String> images = item.getImage();
                            // Replace the tapped image, or append when the add slot was tapped
                            if (images.size() > selectedPosition.imageIndex) {
                                images.set(selectedPosition.imageIndex, url);
                            } else {
                                images.add(url);
                            }
                            // Rebinding the row builds a new ImageAdapter over the updated list.
                            // The add slot then moves along or disappears once the item has three
                            // images.
                            checkAdapter.notifyItemChanged(selectedPosition.itemIndex);
                            mButton.setEnabled(isAllItemsFilled());
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(getHostActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Used when camera permission is finally refused. The dialog cannot be cancelled, and both
     * buttons finish the activity; the positive button first opens this app's system settings
     * page.
     */
    void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_title);
        builder.setMessage(R.string.permission_camera_message);
        builder.setNegativeButton(R.string.permission_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton(R.string.permission_open_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                finish();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reached only through the permission dispatcher once camera permission is granted. The photo
     * comes back later through onImageReady.
     */
    void openCamera() {
        String path = "photo_" + System.currentTimeMillis() + ".jpg";
        takePhoto();
    }

    void onCameraPermissionDenied() {
        showExitDialog();
    }

    void onCameraPermissionNeverAskAgain() {
        showExitDialog();
    }

    /**
     * Shown when the system says a rationale is due. Allow re-requests the permission through
     * request.proceed. Deny calls request.cancel, which ends in the exit dialog.
     */
    void showCameraRationale(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_title);
        builder.setMessage(R.string.permission_camera_message);
        builder.setNegativeButton(R.string.permission_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                request.cancel();
            }
        });
        builder.setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        checkId = getIntent().getLongExtra("id", 0);
        if (checkId == 0) {
            String spotCheckId = getIntent().getStringExtra("spotCheckId");
            // Long.parseLong throws if this extra is missing or not numeric.
            checkId = Long.parseLong(spotCheckId);
        }
        RCRemote.loadSpotCheckInfo(getHostActivity(), checkId, new INetCallBack<RealiaCheck>() {
            @Override
            public void onResult(ResponseData response, RealiaCheck value) {
                if (response.isSuccess()) {
                    realiaCheck = value;
                    // A successful response with no body leaves realiaCheck null and the list
                    // empty.
                    if (realiaCheck == null) {
                        return;
                    }
                    // Only status 103 makes submit visible here. It also gates editing in
                    // CheckAdapter and the exit confirmation in onBackPressed.
                    if (realiaCheck.getStatus() == 103) {
                        mButton.setVisibility(View.VISIBLE);
                    }
                    if (value.getSpotCheckRealiaList() != null) {
                        // Status 105 uses a separate adapter, so checkAdapter stays null for that
                        // status.
                        if (value.getStatus() == 105) {
                            List<RealiaCheckItem> items = realiaCheck.getSpotCheckRealiaList();
                            RealiaCheckUnDoAdapter unDoAdapter = new RealiaCheckUnDoAdapter(items);
                            mRecyclerView.setAdapter(unDoAdapter);
                        } else {
                            checkAdapter = new CheckAdapter(value.getSpotCheckRealiaList());
                            mRecyclerView.setAdapter(checkAdapter);
                        }
                    }
                }
            }
        });
    }

    /**
     * Submission happens only after the user confirms in this dialog.
     */
    @OnClick(R2.id.submit)
    void next() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setMessage("确定提交教具检查反馈么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitCheck();
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("教具检查");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                // Every row gets a 25 px gap above it, including the first.
                outRect.set(0, 25, 0, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tag is the Position that ImageAdapter set on an add slot, giving the row index and
        // the slot index.
        selectedPosition = (Position) v.getTag();
        RealiaCheckDetailActivityPermissionsDispatcher.openCameraWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RealiaCheckDetailActivityPermissionsDispatcher.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Binds each item according to the whole check's status. Statuses 100 and 104 are read-only,
     * with 104 also showing the feedback section. Status 103 makes the remark editable. For any
     * other status, only the name, location and images are set.
     */
    class CheckAdapter extends RecyclerView.Adapter<CheckHolder> {

        private List<RealiaCheckItem> items;
        /**
         * Keyed by adapter position; entries are replaced on each bind of that position.
         */
        private SparseArray<TextWatcher> textWatchers = new SparseArray<>();

        public CheckAdapter(List<RealiaCheckItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public CheckHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            Context context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.item_realia_check, viewGroup, false);
            return new CheckHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull CheckHolder holder, int i) {
            final RealiaCheckItem item = items.get(i);
            holder.mName.setText(item.getRealiaName());
            holder.mPostion.setText(item.getRealiaLocation());
            // Computed once per bind and passed to ImageAdapter, so the add slot appears only at
            // status 103.
            boolean editable = realiaCheck.getStatus() == 103;
            switch (realiaCheck.getStatus()) {
                case 100: {
                    holder.remark.setEnabled(false);
                    // An empty remark hides the field entirely, because it cannot be edited in
                    // this state.
                    if (TextUtils.isEmpty(item.getRemark())) {
                        holder.remark.setText(null);
                        holder.remark.setVisibility(View.GONE);
                    } else {
                        holder.remark.setText(item.getRemark());
                        holder.remark.setVisibility(View.VISIBLE);
                    }
                    if (item.getImage().isEmpty()) {
                        holder.mRecyclerViewImage.setVisibility(View.GONE);
                    } else {
                        holder.mRecyclerViewImage.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 103: {
                    // The old watcher is detached from the recycled EditText before a new one is
                    // attached, so it cannot write to the item it was created for.
                    TextWatcher textWatcher = textWatchers.get(i);
                    if (textWatcher != null) {
                        textWatchers.remove(i);
                    }
                    if (holder.remark.getTag() instanceof TextWatcher) {
                        holder.remark.removeTextChangedListener((TextWatcher) holder.remark.getTag());
                    }
                    holder.remark.setEnabled(true);
                    // The text is set after the old watcher is removed and before the new one is
                    // added, so loading the saved remark does not write it back or re-evaluate the
                    // button.
                    if (TextUtils.isEmpty(item.getRemark())) {
                        holder.remark.setText(null);
                    } else {
                        holder.remark.setText(item.getRemark());
                    }
                    textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Trimmed input is stored, so a whitespace-only remark is saved as ""
                            // and does not count as filled.
                            String remark = s.toString().trim();
                            if (!TextUtils.isEmpty(remark)) {
                                item.setRemark(remark);
                            } else {
                                item.setRemark("");
                            }
                            // Each edit re-checks every item, so the button is enabled as soon as
                            // the last missing remark is typed.
                            mButton.setEnabled(isAllItemsFilled());
                        }
                    };
                    textWatchers.put(i, textWatcher);
                    holder.remark.addTextChangedListener(textWatcher);
                    // The watcher is kept on the EditText itself so that the next bind of this
                    // recycled view can find and remove it.
                    holder.remark.setTag(textWatcher);
                    break;
                }
                case 104: {
                    holder.remark.setEnabled(false);
                    if (TextUtils.isEmpty(item.getRemark())) {
                        holder.remark.setText(null);
                        holder.remark.setVisibility(View.GONE);
                    } else {
                        holder.remark.setText(item.getRemark());
                        holder.remark.setVisibility(View.VISIBLE);
                    }
                    if (item.getImage().isEmpty()) {
                        holder.mRecyclerViewImage.setVisibility(View.GONE);
                    } else {
                        holder.mRecyclerViewImage.setVisibility(View.VISIBLE);
                    }
                    holder.mLLFeedback.setVisibility(View.VISIBLE);
                    // The item is stored on the tag for standard(), which reads it back when the
                    // view is clicked.
                    holder.mStandard.setTag(item);
                    holder.mStandard.setEnabled(true);
                    if (TextUtils.isEmpty(item.getFeedback())) {
                        holder.mFeedback.setVisibility(View.GONE);
                    } else {
                        holder.mFeedback.setVisibility(View.VISIBLE);
                        holder.mFeedback.setText("反馈说明：" + item.getFeedback());
                    }
                    holder.remark.setEnabled(false);
                    holder.mImageViewFeedback.setVisibility(View.VISIBLE);
                    // Item status 100 gets the normal icon; any other item status gets the
                    // abnormal one.
                    if (item.getStatus() == 100) {
                        holder.mImageViewFeedback.setImageResource(R.drawable.ic_feedback_normal);
                    } else {
                        holder.mImageViewFeedback.setImageResource(R.drawable.ic_feedback_abnormal);
                    }
                    break;
                }
            }
            // A new horizontal layout manager is set on every bind of the row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
            holder.mRecyclerViewImage.setLayoutManager(layoutManager);
            // Decorations from earlier binds are removed before a new one is added, so recycled
            // rows do not build up offsets.
            while (holder.mRecyclerViewImage.getItemDecorationCount() > 0) {
                holder.mRecyclerViewImage.removeItemDecorationAt(0);
            }
            holder.mRecyclerViewImage.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                    // Only the middle slot of three gets 45 px on each side. For slots 0, 1 and 2,
                    // that spaces all three evenly; slots 0 and 2 get no offset.
                    if (itemPosition == 1) {
                        outRect.set(45, 0, 45, 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            });
            // The adapter is given the item's own list, not a copy, so uploads that change that
            // list show up on the next rebind.
            ImageAdapter imageAdapter = new ImageAdapter(item.getImage(), i,editable);
            holder.mRecyclerViewImage.setAdapter(imageAdapter);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class CheckHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.name)
        TextView mName;
        @BindView(R2.id.position)
        TextView mPostion;
        @BindView(R2.id.recycler_view_image)
        RecyclerView mRecyclerViewImage;
        @BindView(R2.id.remark)
        EditText remark;
        @BindView(R2.id.feedback)
        ImageView mImageViewFeedback;
        @BindView(R2.id.standard)
        TextView mStandard;
        @BindView(R2.id.feedback_text_view)
        TextView mFeedback;
        @BindView(R2.id.ll_feedback)
        View mLLFeedback;
        public CheckHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.standard)
        void standard(View view) {
            // The tag is set only for status 104, which is the only state where the feedback
            // section, and with it this view, is made visible here.
            RealiaCheckItem checkItem = (RealiaCheckItem) view.getTag();
            StandardDialog dialog = new StandardDialog(view.getContext());
            // Only the first reference image is shown, and only when the list is present and
            // non-empty.
            if (checkItem.getRealiaImage()!=null && checkItem.getRealiaImage().size() > 0) {
                dialog.setImage(checkItem.getRealiaImage().get(0));
            }
            dialog.setGoodsKinds(checkItem.getRealiaGoodsKindList());
            dialog.show();
        }
    }

    /**
     * Shows an item's images and, while editable with fewer than three, one trailing add slot.
     * position is the row index, passed on to Position.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        private List<String> images;
        private int position;
        private boolean editable;

        public ImageAdapter(List<String> images, int position,boolean editable) {
            this.images = images;
            this.position = position;
            this.editable = editable;
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            Context context = viewGroup.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.item_realia_check_image, viewGroup, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int i) {
            // While editable and below three images, the last slot is the add button
            if (editable && images.size()<3 && i == getItemCount()-1) {
                holder.mImageView.setImageResource(R.drawable.ic_add_image);
                holder.mImageView.setOnClickListener(RealiaCheckDetailActivity.this);
                // The slot index here equals images.size(), so onImageReady takes the add branch
                // and appends the new URL.
                holder.mImageView.setTag(new Position(position, i));
            } else {
                ImageLoader.load(getHostActivity(), images.get(i), holder.mImageView);
            }
        }

        @Override
        public int getItemCount() {
            // For example, an editable item with 2 images gives 3 slots, the last being the add
            // slot; with 3 images, or when not editable, the count is just the number of images.
            return editable && images.size()<3 ? images.size()+1 : images.size();
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.image_view)
        ImageView mImageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Identifies one image slot as a row index in the check list plus a slot index in that row's
     * image list.
     */
    class Position {
        int itemIndex;
        int imageIndex;

        public Position(int itemIndex, int imageIndex) {
            this.itemIndex = itemIndex;
            this.imageIndex = imageIndex;
        }
    }

    /**
     * Sends the whole item list, including remarks and image URLs edited in place. Only on success
     * does it finish the activity and post an Event to the default EventBus.
     */
    private void submitCheck() {
        RCRemote.submitFeedback(getHostActivity(), checkId, realiaCheck.getSpotCheckRealiaList(), new INetCallBack() {
            @Override
            public void onResult(ResponseData responseData, Object value) {
                if (responseData.isSuccess()) {
                    finish();
                    EventBus.getDefault().post(new Event());
                }
            }
        });
    }

    /**
     * An item counts as filled if it has a non-empty remark or at least one image. For example,
     * two items where one has only a photo and the other only a remark gives true. An empty list
     * also returns true.
     */
    private boolean isAllItemsFilled() {
        List<RealiaCheckItem> items = realiaCheck.getSpotCheckRealiaList();
        for (RealiaCheckItem item : items) {
            if (!TextUtils.isEmpty(item.getRemark()) || !item.getImage().isEmpty()) {

            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * At status 103, any entered remark or image triggers a confirmation before leaving, because
     * local edits are discarded. realiaCheck is null until loading succeeds, and pressing back
     * before then leaves normally.
     */
    @Override
    public void onBackPressed() {
        if (realiaCheck != null && realiaCheck.getStatus() == 103) {
            boolean filled = false;
            List<RealiaCheckItem> items = realiaCheck.getSpotCheckRealiaList();
            for (RealiaCheckItem item : items) {
                // Same filled test as isAllItemsFilled, but a single filled item is enough to ask
                // for confirmation.
                if (!TextUtils.isEmpty(item.getRemark()) || !item.getImage().isEmpty()) {
                    filled = true;
                    break;
                }
            }
            if (filled) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
                builder.setMessage("退出将清空您填写的所有内容");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                finish();
            }
        } else {
            // When not at status 103, or before loading, the default back handling applies.
            super.onBackPressed();
        }
    }
}
