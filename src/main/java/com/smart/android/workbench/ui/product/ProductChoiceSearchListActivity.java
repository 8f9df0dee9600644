/*
 * Reads the chosen list from the "listData" extra, or starts an empty one, and loads products by
 * searching with empty text. Each search result is a checkbox row whose tick shows whether chosen
 * holds a product of the same name, and toggling it adds or removes that entry. The confirm button
 * returns chosen under "listData" with RESULT_OK; leaving the screen any other way sets no result.
 * Matching uses the name alone, so a tick carries over between searches.
 */
package com.smart.android.workbench.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.ProductBean;

import java.util.ArrayList;

/**
 * 物品搜索: products of /jdy/product/list matching the search text; ticking one adds it (amount 1)
 * to the list given by the caller, unticking removes it; confirm hands the list back as
 * "listData".
 */
public class ProductChoiceSearchListActivity extends BaseActivity {
    /**
     * Entries added on this screen are new ProductBeans that carry only the product name and an
     * amount of 1.
     */
    private ArrayList<ProductBean> chosen;
    /**
     * The current search results, replaced as a whole on each successful load.
     */
    private final ArrayList<ProductBean> found = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static void start(Activity activity, int requestCode, ArrayList<ProductBean> chosen) {
        Intent intent = new Intent(activity, ProductChoiceSearchListActivity.class);
        // The chosen list travels as a Serializable extra and comes back under the same key from
        // the confirm button.
        intent.putExtra("listData", chosen);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_choice_search_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("物品搜索");
        chosen = (ArrayList<ProductBean>) getIntent().getSerializableExtra("listData");
        if (chosen == null) chosen = new ArrayList<>();
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty subclass; each row is a bare CheckBox.
                return new RecyclerView.ViewHolder(new CheckBox(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ProductBean bean = found.get(position);
                CheckBox box = (CheckBox) holder.itemView;
                // The listener is cleared before setChecked so that refreshing a recycled row's
                // tick does not add or remove a product for the bean it showed before.
                box.setOnCheckedChangeListener(null);
                box.setText(bean.getProductName() + "  " + bean.getSpec());
                box.setChecked(indexOf(bean) >= 0);
                box.setOnCheckedChangeListener((v, checked) -> {
                    // The index is looked up again at toggle time, because earlier removals may
                    // have shifted positions in chosen.
                    int i = indexOf(bean);
                    if (checked && i < 0) chosen.add(new ProductBean(bean.getProductName(), 1));
                    else if (!checked && i >= 0) chosen.remove(i);
                });
            }

            @Override
            public int getItemCount() {
                return found.size();
            }
        };
        list.setAdapter(adapter);
        EditText search = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(v -> load(search.getText().toString()));
        Button confirm = findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("listData", chosen));
            finish();
        });
        load("");
    }

    private int indexOf(ProductBean bean) {
        for (int i = 0; i < chosen.size(); i++) {
            // Compares names only; for example, two results with the same name but different specs
            // share one tick and one entry.
            if (chosen.get(i).getProductName().equals(bean.getProductName())) return i;
        }
        return -1;
    }

    private void load(String text) {
        WorkBenchNet.getProductList(this, text, new PageInfo(), response -> {
            // A failed response, or one without data, leaves the previous results on screen.
            if (response.isSuccess() && response.getData() != null) {
                found.clear();
                found.addAll(response.getData().getArray());
                // Rows rebind after the change, so their ticks follow the current contents of
                // chosen.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
