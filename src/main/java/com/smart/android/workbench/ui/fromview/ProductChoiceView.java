/*
 * Form cell for a list of chosen products: a clickable header whose label comes from the cell,
 * above a RecyclerView of ProductBean items parsed from a JSON array. initView builds the list,
 * adapter and divider once. bindData and loadFromJson both refill the products list that was
 * handed to the adapter, then call notifyDataSetChanged and updateEmptyState. Tapping the header
 * asks the MyFromEidtInterface listener to start a selection with index 0, and the delete button
 * reports the cell through onCellChanged.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.ProductBean;
import com.smart.android.workbench.ui.fromview.adapter.ProductAdapter;
import com.smart.android.workbench.ui.intrc.IDelListener;
import com.smart.android.workbench.widget.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProductChoiceView extends BaseDelLayout implements IDelListener {
    /**
     * Container for the product list; it is visible only when there are products.
     */
    private LinearLayout listLayout;

    private RecyclerView recyclerView;

    private View emptyView;
    private TextView chooseView;
    private ProductAdapter adapter;
    /**
     * Built once in initView and passed to the adapter; after that it is cleared and refilled but
     * never replaced.
     */
    private List<ProductBean> products;

    public MyFromEidtInterface listener;

    public ProductChoiceView(Context context) {
        super(context);
    }

    /**
     * Always reports index 0 to the listener, whatever the list holds.
     */
    private void onChooseClick(View v) {
        if (listener != null) {
            listener.onIndexSelected(0);
        }
    }

    /**
     * The views take opposite visibility, so the empty view shows only while the list is hidden.
     */
    private void updateEmptyState(boolean isEmpty) {
        listLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDelete(CellModel cellModel) {
        if (listener != null) {
            listener.onCellChanged(cellModel);
        }
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        View view = LayoutInflater.from(context).inflate(R.layout.E0, this, true);
        listLayout = view.findViewById(R.id.U);
        recyclerView = view.findViewById(R.id.N0);
        chooseView = view.findViewById(R.id.O1);
        emptyView = view.findViewById(R.id.N);

        // The list must exist before the adapter is built, because the adapter is given this list.
        products = new ArrayList<>();
        adapter = new ProductAdapter(products);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL)); // 添加分割线

        chooseView.setOnClickListener(this::onChooseClick);
    }

    /**
     * The paste flag and header text come from cellModel; the required flag and the JSON value
     * come from sourceEle.
     */
    public void bindData(CellModel cellModel, CellModel sourceEle, MyFromEidtInterface listener) {
        this.listener = listener;
        if (cellModel.getPaste() == 1) {
            addDeleteButton(getContext(), cellModel, this);
        }

        String text;
        if (!TextUtils.isEmpty(cellModel.getText())) {
            text = cellModel.getText();
        } else {
            // Default header text, used when the cell has no text of its own.
            text = "物品选择";
        }
        if (sourceEle.isRequired()) {
            Utility.setTextWithLeftIcon(getContext(), chooseView, R.drawable.v, text);
        } else {
            Utility.setTextWithLeftIcon(getContext(), chooseView, 0, text);
        }

        String productsJsonString = sourceEle.getValue();
        // An empty value, or a parsed array that is null or empty, returns early and leaves the
        // previous products and visibility as they were.
        if (TextUtils.isEmpty(productsJsonString)) {
            return;
        }
        // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
        List<ProductBean> newProducts = getGson().fromJson(productsJsonString, new TypeToken<List<ProductBean>>() {
        }.getType());
        if (newProducts == null || newProducts.isEmpty()) {
            return;
        }
        // Cleared in place rather than reassigned, so the list given to the adapter stays the one
        // that changes.
        this.products.clear();
        products.addAll(newProducts);
        adapter.notifyDataSetChanged();
        updateEmptyState(products.isEmpty());
    }

    /**
     * Unlike bindData, this clears first, so an empty string or JSON that parses to null leaves an
     * empty list and shows the empty view.
     */
    public void loadFromJson(String json) {
        products.clear();
        if (!TextUtils.isEmpty(json)) {
            List<ProductBean> parsed = getGson().fromJson(json, new TypeToken<List<ProductBean>>() {
            }.getType());
            if (parsed != null) {
                products.addAll(parsed);
            }
        }
        // Runs even when nothing was parsed, so the adapter and visibility match the cleared list.
        adapter.notifyDataSetChanged();
        updateEmptyState(products.isEmpty());
    }
}
