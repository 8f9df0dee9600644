/*
 * Shows a flat list of Phase items as three row kinds, chosen by each item's getPhaseType:
 * sub-phase rows, lesson rows, and main rows for any other value. Each holder's bind calls
 * Base.bind first for the title, optional time and divider, then adds its own parts. Sub-phase and
 * lesson rows forward clicks to two separate optional listeners with the bound position and Phase.
 * The adapter only reflects isExpand; changing the list is left to the listener. The list is held
 * by reference, so callers must notify the adapter after changing it.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;

import java.util.List;

public class TrainPhaseAdapter extends RecyclerView.Adapter<TrainPhaseAdapter.Base> {
    private List<Phase> phases;
    private Context context;
    private OnItemClickListener lessonClickListener;
    private OnItemClickListener phaseClickListener;

    public TrainPhaseAdapter(Context context, List<Phase> phases) {
        this.phases = phases;
        this.context = context;
    }

    @NonNull
    @Override
    public Base onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than PHASE_SUB or PHASE_LESSON falls back to the main layout.
        switch (viewType) {
            case Phase.PHASE_SUB:
                return new PhaseHolder(LayoutInflater.from(context).inflate(R.layout.train_phase, parent, false));
            case Phase.PHASE_LESSON:
                return new LessonHolder(LayoutInflater.from(context).inflate(R.layout.train_lesson, parent, false));
            default:
                return new MainHolder(LayoutInflater.from(context).inflate(R.layout.train_phase_main, parent, false));
        }
    }

    /**
     * Receives the adapter position and the Phase bound at that position.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, Phase phase);
    }

    public void setLessonClickListener(OnItemClickListener lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    public void setPhaseClickListener(OnItemClickListener phaseClickListener) {
        this.phaseClickListener = phaseClickListener;
    }

    @Override
    public int getItemCount() {
        return phases.size();
    }

    @Override
    public int getItemViewType(int position) {
        return phases.get(position).getPhaseType();
    }

    @Override
    public void onBindViewHolder(@NonNull Base holder, int position) {
        holder.bind(position, phases.get(position));
    }

    /**
     * Shared row parts. time and divider may be missing from a layout, and findViewById then
     * returns null, which is why bind checks them.
     */
    class Base extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        View divider;

        public Base(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.m1);
            this.time = itemView.findViewById(R.id.J1);
            this.divider = itemView.findViewById(R.id.k2);
        }

        public void bind(int position, Phase phase) {
            this.title.setText(phase.getName());
            if (time != null) {
                this.time.setText(phase.getUITime());
            }
            if (divider != null) {
                // The divider shows only under an item flagged as last.
                if (phase.isLast()) {
                    this.divider.setVisibility(View.VISIBLE);
                } else {
                    this.divider.setVisibility(View.GONE);
                }
            }
        }
    }

    class MainHolder extends Base {

        ImageView infoIcon;

        public MainHolder(View itemView) {
            super(itemView);
            infoIcon = itemView.findViewById(R.id.G);
        }

        @Override
        public void bind(int position, final Phase phase) {
            super.bind(position, phase);

            // The info icon appears only when the description is non-empty. Its click opens the
            // description in a dialog.
            if (!TextUtils.isEmpty(phase.getDesc())) {
                infoIcon.setVisibility(View.VISIBLE);


                infoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                        builder.setMessage(phase.getDesc());
                        builder.setPositiveButton("知道了", null);
                        builder.create().show();
                    }
                });
            } else {
                infoIcon.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled row from opening a previous phase's
                // description.
                infoIcon.setOnClickListener(null);
            }
        }
    }

    class PhaseHolder extends Base {
        ImageView arrowIcon;

        public PhaseHolder(View itemView) {
            super(itemView);
            arrowIcon = itemView.findViewById(R.id.z);
        }

        @Override
        public void bind(final int position, final Phase phase) {
            super.bind(position, phase);

            if (phase.isExpand()) {
                arrowIcon.setImageResource(R.drawable.phase_arrow_down);
            } else {
                arrowIcon.setImageResource(R.drawable.phase_arrow_up);
            }

            // A new listener is set on every bind so it captures the position and phase of the
            // current binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (phaseClickListener != null) {
                        phaseClickListener.onItemClick(position, phase);
                    }
                }
            });
        }
    }

    class LessonHolder extends Base {
        ImageView icon;
        TextView statusText;
        ImageView lockIcon;
        View background;

        public LessonHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.N);
            background = itemView.findViewById(R.id.b0);
            lockIcon = itemView.findViewById(R.id.A);
            statusText = itemView.findViewById(R.id.Y0);
        }

        /**
         * @param unLearned 是否未学习
         */
        private void setIconByType(Phase phase, boolean unLearned) {
            switch (phase.getType()) {
                case 100:
                    if (!unLearned) {
                        icon.setImageResource(R.drawable.icon_challenge_intact);
                    } else {
                        icon.setImageResource(R.drawable.icon_challenge_gray);
                    }
                    break;
                case 102:
                    if (!unLearned) {
                        icon.setImageResource(R.drawable.icon_phase_study_intact);
                    } else {
                        icon.setImageResource(R.drawable.icon_phase_study_gray);
                    }
                    break;
                case 105:
                    if (!unLearned) {
                        icon.setImageResource(R.drawable.icon_phase_v_intact);
                    } else {
                        icon.setImageResource(R.drawable.icon_phase_v_gray);
                    }
                    break;
                case 107:
                    if (!unLearned) {
                        icon.setImageResource(R.drawable.icon_phase_test_intact);
                    } else {
                        icon.setImageResource(R.drawable.icon_phase_test_gray);
                    }
                    break;
                case 108:
                    if (!unLearned) {
                        icon.setImageResource(R.drawable.phase_sign_course_intact);
                    } else {
                        icon.setImageResource(R.drawable.phase_sign_course_gray);
                    }
                    break;
                case 110:
                    if (!unLearned) {
                        icon.setImageResource(R.drawable.icon_phase_homework_intact);
                    } else {
                        icon.setImageResource(R.drawable.icon_phase_homework_gray);
                    }
                    break;

                default:
                    if (!unLearned) {
                        icon.setImageResource(R.drawable.unknow_intact);
                    } else {
                        icon.setImageResource(R.drawable.unknow_gray);
                    }
                    break;
            }
        }

        @Override
        public void bind(int position, final Phase phase) {
            super.bind(position, phase);

            // When getIsEnableLearn is 0, the row is locked: the lock icon shows, the background
            // is disabled and its listener is removed. This stops a recycled row from firing a
            // lesson click.
            if (phase.getIsEnableLearn() == 0) {
                lockIcon.setVisibility(View.VISIBLE);
                background.setEnabled(false);
                background.setOnClickListener(null);
            } else {
                lockIcon.setVisibility(View.GONE);
                background.setEnabled(true);
                background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lessonClickListener != null) {
                            lessonClickListener.onItemClick(position, phase);
                        }
                    }
                });
            }

            if (phase.getIsLearn() == 0) {
                // 未学习
                title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.b));
                // The lesson whose id equals getLastEducationLessonId gets the key background.
                // There are separate variants for unlearned and learned rows.
                if (phase.getLastEducationLessonId() == phase.getId()) {
                    background.setBackgroundResource(R.drawable.background_key);
                } else {
                    background.setBackgroundResource(R.drawable.background_normal);
                }
                // While unlearned, only type 108 shows a time range built from its lesson start
                // and end times. Once learned, it shows the signed label only when isNeedSign is
                // true.
                if (phase.getType() == 108) {
                    statusText.setText(String.format("%s-%s", phase.getStartTimeForLesson(), phase.getEndTimeForLesson()));
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setTextColor(ContextCompat.getColor(title.getContext(), R.color.e));
                } else {
                    statusText.setVisibility(View.GONE);
                }
            } else {
                // 已学习
                title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.f));
                if (phase.getLastEducationLessonId() == phase.getId()) {
                    background.setBackgroundResource(R.drawable.background_done_key);
                } else {
                    background.setBackgroundResource(R.drawable.background_done);
                }
                if (phase.getType() == 108 && phase.isNeedSign()) {
                    statusText.setText("已签到");
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setTextColor(ContextCompat.getColor(title.getContext(), R.color.f));
                } else if (phase.getType() == 109) {
                    // Feedback ids take precedence: if any exist the row is marked reviewed,
                    // otherwise any realia ids mark it awaiting review, and with neither the
                    // status is hidden.
                    if (phase.getFeedBackVidoeIds() != null && !phase.getFeedBackVidoeIds().isEmpty()) {
                        statusText.setText("已评阅");
                        statusText.setVisibility(View.VISIBLE);
                    } else if (phase.getRealiaMatterIds() != null && phase.getRealiaMatterIds().size() > 0) {
                        statusText.setText("等待评阅");
                        statusText.setVisibility(View.VISIBLE);
                    } else {
                        statusText.setVisibility(View.GONE);
                    }
                } else {
                    statusText.setVisibility(View.GONE);
                }
            }

            // 可判断这个phase是否还需要显示状态
            if (phase.getType() == 110) {
                statusText.setVisibility(View.VISIBLE);
                // Status 102 shows a grade label mapped from score codes 100–103, and any other
                // score gives empty text. Status 100 blanks the text. Status 101 shows the pending
                // label in color a. Other status codes change neither the text nor the color.
                if (phase.getHomeworkStatus() == 102) {
                    statusText.setTextColor(ContextCompat.getColor(title.getContext(), R.color.h));

                    String status = "";
                    if (phase.getHomeworkScore() == 100) {
                        status = "优秀";
                    } else if (phase.getHomeworkScore() == 101) {
                        status = "良好";
                    } else if (phase.getHomeworkScore() == 102) {
                        status = "及格";
                    } else if (phase.getHomeworkScore() == 103) {
                        status = "不及格";
                    }
                    statusText.setText(status);
                } else if (phase.getHomeworkStatus() == 100) {
                    statusText.setText("");
                } else if (phase.getHomeworkStatus() == 101) {
                    statusText.setTextColor(ContextCompat.getColor(title.getContext(), R.color.a));
                    statusText.setText("待批改");
                }

            } else if (phase.getType() == 102) {
                // 更新直播回看时间
                statusText.setText(String.format("%s-%s", DateTime.formatDashedDate(phase.getLiveStartTime()), DateTime.formatTime(phase
                        .getLiveStartTime())));
                statusText.setVisibility(View.VISIBLE);
                statusText.setTextColor(ContextCompat.getColor(title.getContext(), R.color.f));
            }

            // The icon is chosen last, using the same learned test as the title color above.
            setIconByType(phase, phase.getIsLearn() == 0);
        }
    }
}
