/*
 * Shows a button that, when tapped, copies the key/value cell pairs placed just before this cell
 * in the form list and passes the copies to a listener. setData must run first: it stores the list
 * and the listener, and parses this cell's text as JSON into a CopyModel that supplies the button
 * label and the copy array. copyCells finds this cell's position, clones up to that many earlier
 * pairs with fresh ids and empty values, and flags the first clone as pasted. It then rewrites the
 * JSON of any copied summary cell so that its type-101 entries point at the copies instead of the
 * source cells.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.CellKvModel;
import com.smart.android.workbench.net.model.CopyModel;
import com.smart.android.workbench.net.model.SummaryTextModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyCellView extends LinearLayout{
    private LinearLayout addLinearLayout;
    private TextView copyButton;
    private CopyModel copyModel;
    private CellModel cellModel;
    /**
     * The whole form's key/value pairs. setData replaces this list without copying it, and
     * copyCells searches it by the key cell's id to find where this cell sits.
     */
    List<CellKvModel> cellKvList = new ArrayList<>();
    OnCopyViewCallListener callListener;

    public CopyCellView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with attach=true makes the returned root this view, so the lookups below
        // search this view's own children.
        View root = LayoutInflater.from(context).inflate(R.layout.y0,this,true);
        copyButton = root.findViewById(R.id.n2);
        addLinearLayout = root.findViewById(R.id.V);
        copyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCells();
            }
        });

    }

    /**
     * If the JSON parse throws, copyModel keeps whatever value it had before (null on the first
     * call), and the button then does nothing.
     */
    public void setData(CellModel cellModel,List<CellKvModel> cellKvList,OnCopyViewCallListener callListener){
        this.callListener = callListener;
        this.cellModel = cellModel;
        this.cellKvList = cellKvList;
        try {
            this.copyModel = new Gson().fromJson(this.cellModel.getText(),CopyModel.class);
        }catch (Exception e){}
        if(copyModel!=null){
            copyButton.setText(copyModel.getText());
        }

    }

    private void copyCells(){
        // Without a parsed config or copy array there is nothing to copy, so no callback is made.
        if(copyModel == null ||copyModel.getCopyArr()==null){
            return;
        }
        ArrayList<Integer> array = copyModel.getCopyArr();
        // The count is the number of entries in the array, not their values: an array of 3 entries
        // copies up to 3 earlier pairs.
        int count = array == null ? 0 : array.size();//复制次数
        int copyid = cellModel.getCellId();
        // If no key cell matches this cell's id, copyIndex stays 0. No row then passes num > 0, so
        // the listener receives an empty list at index 0.
        int copyIndex = 0;
        for(int i=0;i<cellKvList.size();i++){
            CellKvModel cellKvModel = cellKvList.get(i);
            if(cellKvModel.getKeyCell()!=null && cellKvModel.getKeyCell().getCellId() == copyid){
                copyIndex = i;
                break;
            }
        }

        ArrayList<CellKvModel> newCellKvs = new ArrayList<>();
        for(int i=0;i<cellKvList.size();i++){
            // num is how many rows row i sits before this cell. With copyIndex 5 and count 2, only
            // i=3 (num 2) and i=4 (num 1) are copied, and they keep their original order.
            int num = copyIndex - i;
            if(num > 0 && num<=count){//从前往后复制
                //复制
                CellKvModel k = cellKvList.get(i);
                CellModel keyCell = k.getKeyCell();
                CellModel valueCell = k.getValueCell();
                CellKvModel kvModel = new CellKvModel();
                if(keyCell!=null){
                    CellModel key = new CellModel();
                    key.setLh(keyCell.getLh());
                    key.setType(keyCell.getType());
                    key.setText(keyCell.getText());
                    key.setSpan(keyCell.getSpan());
                    key.setFont(keyCell.getFont());
                    key.setAlign(keyCell.getAlign());
                    key.setVertical(keyCell.getVertical());
                    key.setCalculateType(keyCell.getCalculateType());
                    key.setNumber(keyCell.getNumber());
                    // Each clone gets a new random 7-digit cellId and a new randomId made from a
                    // negated random number. preRandomId keeps the source's randomId so that
                    // summary references can be remapped to the clone further down.
                    key.setCellId(Utility.randomDigits(7));
                    key.setRequired(keyCell.getRequired());
                    key.setFinanceType(keyCell.getFinanceType());
                    key.setIsCondition(keyCell.getIsCondition());
                    key.setWithTime(keyCell.getWithTime());
                    key.setCopy(true);
                    key.setRandomId("" + -Utility.randomDigits(7));
                    key.setPreRandomId(keyCell.getRandomId());
                    key.setCol(keyCell.getCol());
                    key.setTimeType(keyCell.getTimeType());
                    kvModel.setKeyCell(key);
                }

                if(valueCell!=null){
                    CellModel value = new CellModel();
                    value.setLh(valueCell.getLh());
                    value.setType(valueCell.getType());
                    value.setText(valueCell.getText());
                    value.setSpan(valueCell.getSpan());
                    value.setFont(valueCell.getFont());
                    value.setAlign(valueCell.getAlign());
                    value.setVertical(valueCell.getVertical());
                    value.setCalculateType(valueCell.getCalculateType());
                    value.setNumber(valueCell.getNumber());
                    value.setCellId(Utility.randomDigits(7));
                    value.setRequired(valueCell.getRequired());
                    value.setFinanceType(valueCell.getFinanceType());
                    value.setIsCondition(valueCell.getIsCondition());
                    value.setWithTime(valueCell.getWithTime());
                    value.setCopy(true);
                    value.setRandomId("" + -Utility.randomDigits(7));
                    value.setPreRandomId(valueCell.getRandomId());
                    // Copies start blank; only the cell's layout and settings carry over.
                    value.setValue("");//复制时，清空值
                    value.setCol(valueCell.getCol());
                    value.setTimeType(valueCell.getTimeType());
                    // The bound data is carried over only for budget-type value cells; other types
                    // leave bind unset.
                    if(valueCell.getType() == CellType.CT_BUGGET.getValue()){
                        value.setBind(valueCell.getBind());
                    }
                    kvModel.setValueCell(value);
                }

                newCellKvs.add(kvModel);
            }
        }

        // Only the first copied pair is marked paste=1. DateSlotView and FillView show a delete or
        // paste control only for that flag, so one control stands for the whole copied block.
        if(!newCellKvs.isEmpty()){
            CellKvModel kv = newCellKvs.get(0);
            if(kv.getKeyCell()!=null)
                kv.getKeyCell().setPaste(1);
            if(kv.getValueCell()!=null)
                kv.getValueCell().setPaste(1);
        }


        // Keyed by the copied summary cell's new cellId as a string; the value is the parsed list
        // of summary terms. The lists are later changed in place.
        Map<String, Object> summaryEntry = new HashMap<>();
        //对图表的随机id进行处理,前面指向后面
        for(int i=0;i<newCellKvs.size();i++){
            CellKvModel k = newCellKvs.get(i);
            if(k!=null && k.getValueCell()!=null){
                CellModel valueCell = k.getValueCell();
                if(valueCell!=null && valueCell.getType() == CellType.CT_SUMMARY.getValue()){
                    String text = valueCell.getText();
                    if(!TextUtils.isEmpty(text)){
                        ArrayList<SummaryTextModel> summaryTerms = new Gson().fromJson(text,new TypeToken<List<SummaryTextModel>>(){}.getType());
                        if(summaryTerms!=null && !summaryTerms.isEmpty()){
                            summaryEntry.put(valueCell.getCellId()+"",summaryTerms);
                        }

                    }
                }
            }
        }

        if(!summaryEntry.isEmpty()){//说明有数据统计
            for(String key : summaryEntry.keySet()){
                List<SummaryTextModel> summaryTerms = (ArrayList<SummaryTextModel>)summaryEntry.get(key);
                // For each type-101 term, the first copied value cell whose preRandomId equals the
                // term id gives its new randomId to the term. Terms that point outside the copied
                // block keep their original id.
                for(SummaryTextModel model : summaryTerms){
                    for(int i=0;i<newCellKvs.size();i++){
                        CellKvModel k = newCellKvs.get(i);
                        if(k!=null && k.getValueCell()!=null){
                            CellModel copiedCell =k.getValueCell();
                            String newRandom = copiedCell.getRandomId();
                            String preRandom = copiedCell.getPreRandomId();//这个不为空的，意味着是从复制来的
                            if(model.getType() == 101){
                                if(model.getId().equals(preRandom)){
                                    model.setId(newRandom);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            //graph赋值
            for(CellKvModel k : newCellKvs){
                if(k!=null && k.getValueCell()!=null){
                    CellModel valueCell = k.getValueCell();
                    if(valueCell!=null && valueCell.getType() == CellType.CT_SUMMARY.getValue()){
                        for(String key : summaryEntry.keySet()){
                            if((valueCell.getCellId()+"").equals(key)){
                                valueCell.setText(new Gson().toJson((List<SummaryTextModel>)summaryEntry.get(key)));
                                break;
                            }
                        }
                    }
                }
            }
        }


        // copyCount is the configured count even when fewer rows exist above this cell: with
        // copyIndex 1 and count 3, only one pair is copied but 3 is reported.
        if(callListener!=null){
            callListener.onCopyCells(copyIndex,count,newCellKvs);
        }
    }

    public void setOnCopyViewListener(OnCopyViewListener l){

    }

    public interface OnCopyViewCallListener{
        /**
         *
         * @param curIndex 当前项的索引
         * @param copyCount 复制次数
         * @param newCells 新创建的控件
         */
        void onCopyCells(int curIndex, int copyCount,ArrayList<CellKvModel> newCells);
    }

    public interface OnCopyViewListener{

    }

    public View getAddLinearLayout() {
        return addLinearLayout;
    }
}
