/*
 * A read-only form cell that shows a title and a formatted value. bindCells takes a list whose
 * first cell gives the title and whose second cell holds the value, and hands both to bindValue.
 * bindValue picks a formatting rule by the value cell's type: raw text, two-decimal money, text
 * with clickable links, or JSON parsed with Gson into a department, member, label, time or budget
 * name. Subclasses replace the layout through getLayoutId and the value handling through
 * bindValue. setSectionStyle and setSubjectStyle restyle the title and value views from an
 * Attribute.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.model.BaseMember;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.utils.TimeOAUtil;
import com.smart.android.net.NetUtils;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.BudgetBean;
import com.smart.android.workbench.net.model.UrlMatcherModel;
import com.smart.android.workbench.widget.MyURLSpan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CellShowView extends CellView {

    private TextView titleView;
    private TextView valueView;
    /**
     * Only the time-bucket branch writes to and shows this view.
     */
    private TextView subTitleView;

    public CellShowView(Context context, int orientation) {
        super(context, orientation);
    }

    /**
     * The default orientation is vertical, taken from CellView.
     */
    public CellShowView(Context context) {
        super(context);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.s));
        setPadding(0, DisplayUtil.dp2px(getContext(), 5), 0, 0);
        titleView = (TextView) findViewById(R.id.g2);
        valueView = (TextView) findViewById(R.id.D2);
        subTitleView = (TextView) findViewById(R.id.w2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.s0;
    }

    /**
     * A single cell sets only the title, and a null value cell stops after the title. A null title
     * cell still reaches bindValue as null; only the time-bucket branch reads it, and that branch
     * checks for null.
     */
    public void bindCells(ArrayList<CellModel> cells) {
        if (cells == null || cells.isEmpty()) {
            return;
        }
        CellModel titleModel = cells.get(0);
        if (titleModel != null) {
            titleView.setText(titleModel.getText());
        }
        if (cells.size() > 1) {
            CellModel valueModel = cells.get(1);
            if (valueModel == null) {
                return;
            }
            bindValue(titleModel, valueModel);
        }
    }

    /**
     * An empty value returns early and leaves whatever the value view showed before.
     */
    protected void bindValue(CellModel titleCell, CellModel valueModel) {
        String json = valueModel.getValue();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // User-bind values, and further down summary and punch-time values, are shown exactly as
        // stored.
        if (valueModel.getType() == CellType.CT_USERBIND.getValue()) {
            valueView.setText(json);
        } else if (valueModel.getType() == CellType.CT_INPUT.getValue()) {
            // Money inputs are rounded by Utility.roundTwo and then printed by
            // DecimalFormat("0.00"), which always writes two decimals, so 3.5 is shown as 3.50. A
            // value that is not a number throws in parseDouble and is caught, leaving the text
            // unchanged.
            if (valueModel.isOnlyNum() && valueModel.isFinanceMoney()) {
                if (TextUtils.isEmpty(valueModel.getValue())) {
                    valueView.setText("0.00");
                } else {
                    try {
                        DecimalFormat df = new DecimalFormat("0.00");
                        String value = Utility.roundTwo(Double.parseDouble(valueModel.getValue())) + "";
                        String format = df.format(Double.parseDouble(value));
                        valueView.setText(format);
                    } catch (Exception e) {
                    }
                }
            } else {
                // Other inputs are shown with every URL-like substring found by extractUrls
                // wrapped in a MyURLSpan. Each span covers exactly the match's start to end
                // offsets.
                SpannableString spannableString = new SpannableString(valueModel.getValue());
                ArrayList<UrlMatcherModel> urls = extractUrls(valueModel.getValue());
                for (UrlMatcherModel url : urls) {
                    MyURLSpan httpSpan = new MyURLSpan(url.getUrl());
                    spannableString.setSpan(httpSpan, url.getStart(), url.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                valueView.setText(spannableString);
                //设置可以点击
                valueView.setMovementMethod(LinkMovementMethod.getInstance());
                //去除点击后的背景
                valueView.setHighlightColor(Color.TRANSPARENT);
            }
        } else {
            ArrayList<HashMap<String, String>> departs;
            // The department value is a JSON array of string maps. Only the "name" entry of the
            // first element is shown, and a parse failure shows nothing.
            if (valueModel.getType() == CellType.CT_DEPT.getValue()) {
                departs = null;
                try {
                    Gson gson = new Gson();
                    departs = gson.fromJson(json, new TypeToken<List<HashMap<String, String>>>() {
                    }.getType());
                } catch (Exception e) {
                }
                if (departs != null && !departs.isEmpty()) {
                    HashMap<String, String> depart = departs.get(0);
                    if (depart != null && depart.containsKey("name")) {
                        valueView.setText(depart.get("name"));
                    }
                }

            } else if (valueModel.getType() == CellType.CT_MEMBER.getValue()) {
                ArrayList<BaseMember> members = null;
                members = NetUtils.getGson().fromJson(json, new TypeToken<List<BaseMember>>() {}.getType());
                if (members != null && !members.isEmpty()) {
                    String names = "";
                    for (BaseMember member : members) {
                        // Member names are joined with two spaces, which leaves two trailing
                        // spaces.
                        names += member.getName() + "  ";
                    }
                    valueView.setText(names);
                }
            } else if (valueModel.getType() == CellType.CT_SINGLECHOICE.getValue()
                    || valueModel.getType() == CellType.CT_PROJECTCHOOSE.getValue()
                    || valueModel.getType() == CellType.CT_MONEYCHOOSE.getValue()
                    || valueModel.getType() == CellType.CT_POST.getValue()) {
                // These four types each store one JSON object, and its label is shown.
                LabelModel labelModel = null;
                try {
                    Gson gson = new Gson();
                    labelModel = gson.fromJson(json, LabelModel.class);
                } catch (Exception e) {
                }
                if (labelModel != null) {
                    valueView.setText(labelModel.getLabel());
                }
            } else if (valueModel.getType() == CellType.CT_MORECHOICE.getValue()) {
                ArrayList<LabelModel> labels = null;
                try {
                    Gson gson = new Gson();
                    labels = gson.fromJson(json, new TypeToken<List<LabelModel>>() {
                    }.getType());
                } catch (Exception e) {
                }
                String label = "";
                // As in the other branches, a parse failure leaves labels null and nothing is
                // shown.
                if (labels != null) {
                    for (LabelModel labelModel : labels) {
                        // Labels are joined with single spaces. An empty list gives an empty
                        // string, so the old text is kept.
                        label += labelModel.getLabel() + " ";
                    }
                }
                if (!TextUtils.isEmpty(label)) {
                    valueView.setText(label);
                }
            } else if (valueModel.getType() == CellType.CT_TIMEBUCKET.getValue()) {
                ArrayList<Long> times = null;
                try {
                    Gson gson = new Gson();
                    times = gson.fromJson(json, new TypeToken<List<Long>>() {
                    }.getType());
                } catch (Exception e) {
                }

                // The time-bucket cell moves the title cell's text into the subtitle. Once two
                // times are present, the title becomes two fixed start/end lines beside two
                // formatted times, one per line.
                if (titleCell != null && !TextUtils.isEmpty(titleCell.getText())) {
                    subTitleView.setText(titleCell.getText());
                    subTitleView.setVisibility(View.VISIBLE);
                }
                if (times != null && !times.isEmpty()) {
                    if (times.size() > 1) {
                        titleView.setText("开始时间\n结束时间");
                        // Null entries become 0 before formatting. With fewer than two entries,
                        // only the subtitle changes. Example: [a, b] shows formatTime(type, a)
                        // above formatTime(type, b).
                        Long startMills = times.get(0) == null ? 0 : times.get(0);
                        Long endMills = times.get(1) == null ? 0 : times.get(1);
                        String timeBucket = TimeOAUtil.formatTime(valueModel.getTimeType(), startMills) + "\n" + TimeOAUtil.formatTime(valueModel.getTimeType(), endMills);
                        valueView.setText(timeBucket);
                    }
                }
            } else if (valueModel.getType() == CellType.CT_DATE.getValue()) {
                // A date value must be a plain decimal count of milliseconds for parseLong. It is
                // formatted according to the cell's time type.
                Long mills = Long.parseLong(json);
                int timeType = valueModel.getTimeType();
                String time = TimeOAUtil.formatTime(timeType, mills);
                valueView.setText(time);
            } else if (valueModel.getType() == CellType.CT_SUMMARY.getValue()) {
                valueView.setText(json);
            } else if (valueModel.getType() == CellType.CT_GOODSCHOOSE.getValue()) {
                // Goods-choice values show getUIValue() rather than the raw JSON.
                valueView.setText(valueModel.getUIValue());
            } else if (valueModel.getType() == CellType.CT_PUNCHTIME.getValue()) {
                valueView.setText(json);
            } else if (valueModel.getType() == CellType.CT_BUGGET.getValue()) {
                // A budget value is parsed as a BudgetBean, and only its name is shown.
                BudgetBean bean = NetUtils.getGson().fromJson(json, BudgetBean.class);
                if (bean != null) {
                    valueView.setText(bean.getName());
                }
            }
        }
    }

    /**
     * Finds URL-like substrings: an optional http, https or ftp scheme; a host that is either a
     * dotted name ending in two to six letters or four dot-separated digit groups; optional :port
     * parts; and an optional path. Each match is returned with its start and end offsets, end
     * exclusive, as setSpan expects. Example: in "see a.cn/x" the match is "a.cn/x" from 4 to 10.
     * Bare names such as "file.txt" also match.
     */
    public static ArrayList<UrlMatcherModel> extractUrls(String input) {
        ArrayList<UrlMatcherModel> result = new ArrayList<>();
        Pattern pattern = Pattern.compile(
                "((http|ftp|https)://)?(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            UrlMatcherModel model = new UrlMatcherModel(matcher.group(), matchStart, matchEnd);
            result.add(model);
        }
        return result;
    }

    /**
     * Colour and size are applied only when positive, so 0 keeps the layout's values, while
     * padding and margins are always applied, so zero fields reset them. textColor is a colour
     * resource id, and textSize goes to setTextSize, which takes scaled pixels.
     */
    public void setSectionStyle(CellShowView.Attribute attribute) {
        if (titleView == null) {
            return;
        }
        if (attribute != null) {
            if (attribute.textColor > 0) {
                titleView.setTextColor(ContextCompat.getColor(getContext(), attribute.textColor));
            }
            if (attribute.textSize > 0) {
                titleView.setTextSize(attribute.textSize);
            }

            titleView.setPadding(attribute.paddingLeft
                    , attribute.paddingTop
                    , attribute.paddingRight
                    , attribute.paddingBottom);

            // The existing params are changed and then set back so the new margins take effect.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.leftMargin = attribute.marginLeft;
            layoutParams.topMargin = attribute.marginTop;
            layoutParams.rightMargin = attribute.marginRight;
            layoutParams.bottomMargin = attribute.marginBottom;
            titleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same rules as setSectionStyle, applied to the value view.
     */
    public void setSubjectStyle(CellShowView.Attribute attribute) {
        if (valueView == null) {
            return;
        }
        if (attribute != null) {
            if (attribute.textColor > 0) {
                valueView.setTextColor(ContextCompat.getColor(getContext(), attribute.textColor));
            }
            if (attribute.textSize > 0) {
                valueView.setTextSize(attribute.textSize);
            }

            valueView.setPadding(attribute.paddingLeft
                    , attribute.paddingTop
                    , attribute.paddingRight
                    , attribute.paddingBottom);
            LinearLayout.LayoutParams layoutParams = null;
            if (getOrientation() == LinearLayout.HORIZONTAL) {
                layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            } else if (getOrientation() == LinearLayout.VERTICAL) {
                // A vertical cell gives the value view fresh full-width, wrap-content params
                // before the margins are set.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.leftMargin = attribute.marginLeft;
            layoutParams.topMargin = attribute.marginTop;
            layoutParams.rightMargin = attribute.marginRight;
            layoutParams.bottomMargin = attribute.marginBottom;
            valueView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Adds text colour (a colour resource id) and text size to the padding and margins; 0 in
     * either means keep the current value.
     */
    public static class Attribute extends CellView.Attribute {
        public int textSize;
        public int textColor;
    }

}
