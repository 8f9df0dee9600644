/*
 * Turns finance and statistics beans into table rows, legend lists and chart models. The table
 * methods return fixed two-row or per-item TableBean lists, with colour resources only on the
 * asset and staff rows. buildLineChartData and buildBarChartData read the organizes of a
 * FinanceBean and convert amounts from cents to yuan through ChartUtil. Both return a
 * ChartDataBean, or null when there are no organizes.
 */
package com.talverio.android.datacenter.utils;

import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.DataStatiscsIndexBean;
import com.talverio.android.datacenter.bean.FinanceBean;
import com.talverio.android.datacenter.bean.LegendBean;
import com.talverio.android.datacenter.bean.OrgainzeBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.bean.TableBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataFactory {

    public static ArrayList<TableBean> createAssetTable(int count, String money) {
        ArrayList<TableBean> data = new ArrayList<>();
        data.add(new TableBean(count, R.color.d, "资产数"));

        data.add(new TableBean(money, R.color.j, "资产金额（元）"));

        return data;
    }

    public static ArrayList<TableBean> createNurseryTable(int inCount, int inContainCount) {

        ArrayList<TableBean> data = new ArrayList<>();
        data.add(new TableBean(inCount, "托育宝宝数"));
        data.add(new TableBean(inContainCount, "多样化课程宝宝数"));

        return data;
    }

    public static ArrayList<TableBean> createGardenTable(List<DataStatiscsIndexBean.GardenAnalysis> gardenAnalysisList) {
        ArrayList<TableBean> data = new ArrayList<>();

        // One row per analysis entry, in list order; an empty list gives an empty table and a null
        // list throws NullPointerException.
        for (DataStatiscsIndexBean.GardenAnalysis element : gardenAnalysisList ) {
            data.add(new TableBean(element.getCount(), element.getName()));
        }

        return data;
    }

    public static ArrayList<TableBean> createNewMonthTable(int newClews, int newStudents) {

        ArrayList<TableBean> data = new ArrayList<>();
        data.add(new TableBean(newClews, "本月新增线索"));

        data.add(new TableBean(newStudents, "本月新增学生"));

        return data;
    }

    public static ArrayList<TableBean> createStaffTable(int staffCount, String salary) {
        ArrayList<TableBean> data = new ArrayList<>();

        data.add(new TableBean(staffCount, R.color.d, "在职人数"));
        data.add(new TableBean(salary, R.color.j, "薪资支出（元）"));

        return data;
    }

    /**
     * Copies the arguments in order; a call with no arguments returns an empty list.
     */
    public static ArrayList<LegendBean> createLegendList(LegendBean ... legendBeans) {
        ArrayList<LegendBean> data = new ArrayList<>();

        for (LegendBean item : legendBeans) {
            data.add(item);
        }

        return data;
    }

    public static ChartDataBean buildLineChartData(FinanceBean bean) {

        List<OrgainzeBean> list = bean.getOrganizes();

        if (list == null || list.isEmpty()) {
            return null;
        }


        //多组数据折线
        ArrayList<String> xValue = new ArrayList<>();//x轴

        List<ChartDataBean.LineYdata> lineYData = new ArrayList<>();

        // Each organize becomes one line entry with an income series and a payment series, indexed
        // by position in its cashTrends.
        for (OrgainzeBean organizesBean : list) {
            ArrayList<PointData> inValue = new ArrayList<>();//收入
            ArrayList<PointData> paymentValue = new ArrayList<>();//支出

            List<OrgainzeBean.CashTrend> cashTrends = organizesBean.getCashTrends();
            if (cashTrends != null && !cashTrends.isEmpty()) {
                for (int i = 0; i < cashTrends.size(); i ++) {
                    OrgainzeBean.CashTrend t = cashTrends.get(i);
                    // centsToYuan converts exactly, so 80000 cents becomes 800.0.
                    inValue.add(new PointData(i, ChartUtil.centsToYuan(t.getInCome())));
                    paymentValue.add(new PointData(i, ChartUtil.centsToYuan(t.getPayment())));
                    // A label is added only when this index has none yet, so labels come from the
                    // first organize that reaches each index: with 3 trends in the first and 5 in
                    // the second, labels 0-2 come from the first and 3-4 from the second.
                    if (xValue.size() <= i) {
                        xValue.add(t.getTime());
                    }

                }
            }

            // An organize with no trends still adds an entry with its name and colour and two
            // empty series.
            ChartDataBean.LineYdata lineYdata = new ChartDataBean.LineYdata(organizesBean.getName(), organizesBean.getColor(), inValue, paymentValue);
            lineYData.add(lineYdata);
        }

        // The y maximum goes through the float toYuan, unlike the points.
        return new ChartDataBean(ChartUtil.toYuan(bean.getyMax_1()), xValue, lineYData);
    }

    public static ChartDataBean buildBarChartData(FinanceBean bean) {

        List<OrgainzeBean> list = bean.getOrganizes();

        if (list == null || list.isEmpty()) {
            return null;
        }

        // Reverses the list returned by getOrganizes in place, so labels and bars come out in the
        // opposite of the received order.
        Collections.reverse(list);

        ArrayList<PointData> inValue = new ArrayList<>();
        ArrayList<PointData> profitValue = new ArrayList<>();

        ArrayList<String> xValue = new ArrayList<>();//X坐标值

        for (int i = 0; i < list.size(); i++) {
            OrgainzeBean organizeBean = list.get(i);
            xValue.add(organizeBean.getName());//x坐标值

            float payment = organizeBean.getPayment();
            // A zero payment becomes a 0.001 stub, set directly in yuan, so a hairline still shows
            // below the axis.
            if (payment == 0) {
                payment = 0.001f;
            } else {
                payment = ChartUtil.toYuan(payment);
            }
            // Stacked entry with payment below the axis as a negative value and income above it:
            // 50000 cents paid and 80000 earned give {-500, 800}.
            inValue.add(new PointData(i, new float[]{-payment, ChartUtil.toYuan(organizeBean.getInCome())}));

            if (organizeBean.getEarnings() == 0) { //显示一条不可见线
                profitValue.add(new PointData(i, new float[]{-0.001f, 0.001f}));
            } else {
                float value = ChartUtil.toYuan(organizeBean.getEarnings());
                // A loss fills only the lower part and a profit only the upper: -2000 cents gives
                // {-20, 0} and 3000 gives {0, 30}.
                profitValue.add(new PointData(i, new float[]{value < 0 ? value : 0, value > 0 ? value : 0}));
            }

        }

        // The axis top is the larger of the two maxima in yuan, so 30000 and 45000 cents give 450.
        float yMax = ChartUtil.toYuan(Math.max(bean.getyMax_1(), bean.getyMax_2()));

        // Index 0 holds the payment/income stacks and index 1 the profit stacks; the generic array
        // is created unchecked.
        ArrayList<PointData>[] data = new ArrayList[]{inValue, profitValue};


        return new ChartDataBean(yMax, xValue, data);
    }
}
