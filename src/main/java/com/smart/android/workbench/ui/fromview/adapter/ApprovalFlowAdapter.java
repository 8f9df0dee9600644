/*
 * Backs a RecyclerView of approval-flow people, each shown as an avatar with a name, with an
 * optional add tile at the end. The flags viewOnly and editable together pick the mode: whether
 * the add tile exists, whether delete buttons show, whether drag handles appear and what taps do.
 * getItemCount and getItemViewType compute the same layout, so position flows.size() is the add
 * tile whenever one is shown. Avatar and delete-button sizes are computed once from the screen
 * width. Add and appoint taps go out through OnAddListener, while deletes edit the shared flows
 * list directly and only redraw.
 */
package com.smart.android.workbench.ui.fromview.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.fromview.ApprovalFlowView;

import java.util.ArrayList;

public class ApprovalFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<FlowModel> flows;
    OnAddListener listener;
    private boolean editable;
    private boolean viewOnly;
    private Context context;
    /**
     * Edge length in pixels of avatars and the add tile, scaled to 40 units of a 375-unit-wide
     * screen.
     */
    private int avatarSize;
    /**
     * Edge length of the delete button, about half of avatarSize.
     */
    private int marginSmall;
    /**
     * Supplies the warn text toasted when a row can't be changed; no toast appears while it is
     * null.
     */
    private ApprovalFlowView.Cell cell;

    /**
     * context must be an Activity, since it is cast to one to read the screen width. On a
     * 1080-pixel-wide screen avatarSize is 1080 * 40 / 375 = 115 and marginSmall is 1080 * 20 /
     * 375 = 57, both truncated by integer division.
     */
    public ApprovalFlowAdapter(boolean editable, boolean viewOnly, Context context, ArrayList<FlowModel> flows) {
        LayoutInflater.from(context);
        this.context = context;
        this.flows = flows;
        this.editable = editable;
        this.viewOnly = viewOnly;
        avatarSize = DisplayUtil.getScreenWidth((Activity) context) * 40 / 375;
        marginSmall = DisplayUtil.getScreenWidth((Activity) context) * 20 / 375;
    }


    /**
     * Keeps names of up to three characters whole and cuts longer ones to their first three
     * characters plus "...", so a five-character name becomes three characters and an ellipsis;
     * null or empty yields an empty string.
     */
    private String abbreviate(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            if ((name.length() <= 3)) {
                return name;
            }
            return name.substring(0, 3) + "...";
        }
    }

    public void setCell(ApprovalFlowView.Cell cell) {
        this.cell = cell;
    }

    public void setOnAddListener(OnAddListener listener) {
        this.listener = listener;
    }

    /**
     * viewOnly always appends an add tile, which is a lone tile when flows is null or empty;
     * editable without viewOnly shows only the flows; neither flag shows the flows plus the add
     * tile. Outside viewOnly, flows must be non-null.
     */
    @Override
    public int getItemCount() {
        if (viewOnly) {
            if (flows == null || flows.isEmpty()) {
                return 1;
            } else {
                return flows.size() + 1;
            }
        } else {
            if (editable) {
                return flows.size();
            } else {
                return flows.size() + 1;
            }

        }
    }

    /**
     * In editable mode without viewOnly there is no add tile, and RecyclerView.Adapter's default
     * type 0 equals ITEM_TYPE_NOMAL, so every row binds as a flow. Otherwise the row at
     * flows.size() is the add tile.
     */
    @Override
    public int getItemViewType(int position) {
        if (viewOnly) {
            if (flows == null || flows.isEmpty()) {
                return ITEM_TYPE.ITEM_TYPE_ADD.getValue();
            } else {
                return position == flows.size()
                        ? ITEM_TYPE.ITEM_TYPE_ADD.getValue()
                        : ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
            }

        } else {
            if (editable) {
                return super.getItemViewType(position);
            } else {
                return position == flows.size()
                        ? ITEM_TYPE.ITEM_TYPE_ADD.getValue() :
                        ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            final AddVideoHolder addHolder = (AddVideoHolder) holder;
            // The add tile is sized to the same square as the avatars, with a 2dp top margin.
            LinearLayout.LayoutParams lpAvatarImg = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            lpAvatarImg.setMargins(0, DisplayUtil.dp2px(addHolder.addImage.getContext(), 2), 0, 0);
            addHolder.addImage.setLayoutParams(lpAvatarImg);
            // The debouncing listener drops rapid repeated taps, so one tap asks for one add.
            addHolder.addImage.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            // Flow rows come before any add tile, so position indexes flows directly.
            final FlowModel model = flows.get(position);
            final NomalVideoHolder flowHolder = (NomalVideoHolder) holder;
            LinearLayout.LayoutParams lpAvatarImg = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            flowHolder.avatar.setLayoutParams(lpAvatarImg);
            RelativeLayout.LayoutParams lpDelete = new RelativeLayout.LayoutParams(marginSmall, marginSmall);
            // The left margin avatarSize - marginSmall / 2 centres the delete button on the
            // avatar's right edge: with 115 and 57 the button spans 87 to 144.
            lpDelete.setMargins(avatarSize - marginSmall / 2, 0, 0, 0);
            flowHolder.deleteButton.setLayoutParams(lpDelete);
            // Drag handles are shown only in editable mode; the last row may hide its own further
            // down.
            flowHolder.dragHandle.setVisibility(editable ? View.VISIBLE : View.GONE);
            // An appointed slot with no person chosen yet shows a prompt text and a placeholder
            // avatar instead of a name.
            if (model.isAppoint()) {
                if (model.getPersonId() == null) {
                    flowHolder.nameText.setText("请选择");
                    flowHolder.avatar.setImageResource(R.drawable.f);
                } else {
                    flowHolder.nameText.setText(abbreviate(model.getName()));
                    if (!TextUtils.isEmpty(model.getAvatar())) {
                        ImageLoader.loadCircle(this.context, Utility.getDefaultImageUrl(model.getAvatar()), flowHolder.avatar);
                    } else {
                        // With no avatar URL, a bitmap is generated from the name at avatarSize.
                        flowHolder.avatar.setImageBitmap(RongGenerate.generateAvatar(model.getName(), avatarSize));
                    }
                }

            } else {
                flowHolder.nameText.setText(abbreviate(model.getName()));
                if (!TextUtils.isEmpty(model.getAvatar())) {
                    ImageLoader.loadCircle(this.context, Utility.getDefaultImageUrl(model.getAvatar()), flowHolder.avatar);
                } else {
                    flowHolder.avatar.setImageBitmap(RongGenerate.generateAvatar(model.getName(), avatarSize));
                }
            }
            // In editable mode, the delete button shows only when viewOnly is also set, and the
            // appoint label shows only on appointed slots.
            if (editable) {
                flowHolder.deleteButton.setVisibility(viewOnly ? View.VISIBLE : View.GONE);
                flowHolder.appointText.setVisibility(model.isAppoint() ? View.VISIBLE : View.GONE);
                flowHolder.appointText.setText(model.getAppointName());
                if (viewOnly) {
                    flowHolder.deleteButton.setTag(model);
                    flowHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FlowModel flow = (FlowModel) v.getTag();
                            // Removes the tagged model from the shared list and redraws;
                            // OnAddListener is not told of the removal.
                            flows.remove(flow);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    //关闭了编辑状态
                    flowHolder.deleteButton.setOnClickListener(null);
                    //最后一项隐藏 dragHandle
                    if (position == flows.size() - 1) {
                        flowHolder.dragHandle.setVisibility(View.GONE);
                    }

                }
                if (model.isAppoint()) {
                    // The position passed to onAppointClick is the one captured when this row was
                    // bound.
                    flowHolder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAppointClick(position);
                            }
                        }
                    });
                } else {
                    // Non-appointed rows clear the avatar listener so a recycled view does not
                    // keep an earlier row's appoint handler.
                    flowHolder.avatar.setOnClickListener(null);
                    if (viewOnly) {
                        flowHolder.container.setOnClickListener(null);
                    } else {
                        flowHolder.container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (cell != null) {
                                    if (!editable) {
                                        Toast.makeText(context, cell.warn, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }

                }

            } else {
                // When not editable, the delete button shows on every row in viewOnly mode, and
                // otherwise only on rows whose isMineAdd is true.
                if (viewOnly) {
                    flowHolder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    if (model.isMineAdd()) {
                        flowHolder.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        flowHolder.deleteButton.setVisibility(View.GONE);
                    }
                }

                flowHolder.deleteButton.setTag(model);
                // The handler is attached whether or not the button is visible; a GONE button
                // receives no taps.
                flowHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FlowModel flow = (FlowModel) v.getTag();
                        flows.remove(flow);
                        notifyDataSetChanged();
                    }
                });
                // Tapping a row that is not isMineAdd outside viewOnly toasts the cell's warn
                // text, provided a cell has been set.
                flowHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cell != null) {
                            if (!model.isMineAdd() && !viewOnly) {
                                Toast.makeText(context, cell.warn, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflates with the stored context rather than the parent's; viewType is one of the two
        // values getItemViewType yields.
        if (viewType == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.P0, parent, false);
            holder = new AddVideoHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.O0, parent, false);
            holder = new NomalVideoHolder(view);
        }
        return holder;
    }


    /**
     * Caches the row's child views once at creation, so binding only sets their content.
     */
    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView avatar;
        TextView appointText;
        ImageView deleteButton;
        ImageView dragHandle;
        TextView nameText;

        public NomalVideoHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.k0);
            avatar = itemView.findViewById(R.id.K);
            deleteButton = itemView.findViewById(R.id.H);
            nameText = itemView.findViewById(R.id.n2);
            dragHandle = itemView.findViewById(R.id.C);
            appointText = itemView.findViewById(R.id.J1);
        }
    }

    public class AddVideoHolder extends RecyclerView.ViewHolder {
        ImageView addImage;

        public AddVideoHolder(View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.B);
        }
    }


    /**
     * onAddClick fires from the add tile; onAppointClick fires with the row position from an
     * appointed slot's avatar.
     */
    public interface OnAddListener {
        void onAddClick();

        void onAppointClick(int position);
    }


    /**
     * View type codes: 0 for a flow row, 1 for the add tile; AddFilewAdapter also compares against
     * these values.
     */
    public enum ITEM_TYPE {

        ITEM_TYPE_NOMAL(0),
        ITEM_TYPE_ADD(1);

        private int value;

        private ITEM_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

}
