/*
 * Shows the tenant's item archive as a flattened category list beside the paged items of the
 * chosen category or of a typed search. loadPage is the hub: browsing, searching, page turns and
 * every successful edit end in it, and a request serial discards answers that a newer request has
 * replaced. Category management and batch actions show a progress overlay, call
 * ImportItemRepository, and on success reload the categories or the page. Every asynchronous
 * callback checks for a null binding first, because onDestroyView clears it. Checked items are
 * kept as IDs in a set that setSelectMode empties.
 */
package com.sylalin.epos.ItemInfo;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMDownload;
import com.sylalin.epos.dao.Industry;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.AdapterItemInfoCategoryBinding;
import com.sylalin.epos.databinding.AdapterItemInfoExBinding;
import com.sylalin.epos.databinding.FragmentItemInfoBinding;
import com.sylalin.epos.pojo.ItemCreateResponse;
import com.sylalin.epos.sale.ItemAddDialogFragment;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The item archive ("商品") of the standard edition, read from the tenant's back end: the local
 * category tree on the left, a page of the chosen category's items (or of a search) on the
 * right, with page turning. It edits through ImportItemRepository: an item's name and price, the
 * categories (add, rename, delete), a batch of checked items (price, delete, category), and
 * imports items from the cloud item library; new items are made with the item dialog.
 */
public class ItemInfoFragment extends RxFragment {
    /**
     * Items asked for per page; ItemAdapter also uses it to number rows across pages, e.g. page 3,
     * position 0 gives (3 - 1) * 20 + 0 + 1 = 41.
     */
    static final int PAGE_SIZE = 20;
    /** Items fetched from the library per import; one page of the category. */
    static final int IMPORT_PAGE_SIZE = 500;

    /**
     * Set in onCreateView and nulled in onDestroyView; callbacks that arrive later test it for
     * null before touching any view.
     */
    private FragmentItemInfoBinding binding;
    private FragmentActivity mActivity;
    /** The tree from ImportItemRepository.getItemCategories(), headed by "所有类别" (ID 0). */
    ArrayList<ItemCategory> mCategoryTree = new ArrayList<>();
    /** The tree flattened in display order. */
    final ArrayList<ItemCategory> mCategoryRows = new ArrayList<>();
    ItemCategory mCurrentCategory;
    /** The search shown, or null while a category is browsed. */
    String mQuery;
    /**
     * Taken from the last accepted page answer, not from the request, so a failed request leaves
     * it unchanged.
     */
    int mPageIndex = 1;
    /**
     * Upper bound for the next-page button and the go-to-page dialog; it starts at 1 until the
     * first answer arrives.
     */
    int mPageCount = 1;
    final ArrayList<ItemInfo> mItems = new ArrayList<>();
    /**
     * While on, rows show check boxes and the confirm and cancel buttons are visible.
     */
    boolean mSelectMode;
    /**
     * Holds item IDs, not positions, so checks survive row rebinding; selectedItems only counts
     * IDs whose items are on the page shown.
     */
    final HashSet<Integer> mSelectedIds = new HashSet<>();
    /**
     * Incremented by each loadPage; an answer is used only if its captured serial still equals
     * this field.
     */
    private int mRequestSerial;
    private CategoryAdapter mCategoryAdapter;
    private ItemAdapter mItemAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView creates the adapters that loadCategories notifies, and
        // loadPage browses mCurrentCategory, which loadCategories sets.
        binding = FragmentItemInfoBinding.inflate(inflater, container, false);
        mActivity = getActivity();
        initView();
        loadCategories();
        loadPage(1);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null binding is the sign, for pending callbacks, that the views are gone.
        binding = null;
    }

    private void initView() {
        binding.theSearchButton.setText("查询");
        binding.theItemClsButton.setText("类别管理");
        binding.theMoreFuncButton.setText("批量操作");
        binding.theImportItemButton.setText("导入商品");
        binding.theBuildItemButton.setText("新建商品");
        binding.thePrePageButton.setText("上一页");
        binding.theNextPageButton.setText("下一页");
        binding.theConfirmButton.setText("确定");
        binding.theCancelButton.setText("取消");
        binding.theSelectAllCheckBox.setText("全选");
        binding.theInputEditText.setHint("商品编码/名称");
        binding.theInputEditText.setSingleLine(true);
        // With the search action, the keyboard's enter key fires the listener below, which runs
        // the same search as the button.
        binding.theInputEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        mCategoryAdapter = new CategoryAdapter();
        binding.theCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.theCategoryRecyclerView.setAdapter(mCategoryAdapter);
        mItemAdapter = new ItemAdapter();
        binding.theItemRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.theItemRecyclerView.setAdapter(mItemAdapter);

        binding.theInputEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (ExtFunc.isEnterAction(actionId, event)) {
                onSearch();
                return true;
            }
            return false;
        });
        // throttleFirst ignores further taps within 600 ms of the first, so a double tap does not
        // start two searches.
        RxView.clicks(binding.theSearchButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onSearch());
        // The bound checks here complement showPageInfo, which also disables the buttons at the
        // first and last page.
        RxView.clicks(binding.thePrePageButton).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (mPageIndex > 1) loadPage(mPageIndex - 1);
        });
        RxView.clicks(binding.theNextPageButton).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (mPageIndex < mPageCount) loadPage(mPageIndex + 1);
        });
        RxView.clicks(binding.theCurrentPageButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onGotoPage());
        RxView.clicks(binding.theItemClsButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCategoryManage());
        // The batch button toggles select mode, and cancel always leaves it; both clear the
        // checks.
        RxView.clicks(binding.theMoreFuncButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> setSelectMode(!mSelectMode));
        RxView.clicks(binding.theCancelButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> setSelectMode(false));
        RxView.clicks(binding.theConfirmButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onBatch());
        // After an import, the category download is started, and when it completes, whatever its
        // result, the category list and page 1 are reloaded if the view still exists.
        RxView.clicks(binding.theImportItemButton).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> importLibraryItems(mActivity, () -> VMDownload.start(VMDownload.DownloadMask.category, new VMDownload.Listener() {
                    @Override
                    public void onProgress(String message) {
                    }

                    @Override
                    public void onComplete(boolean result, String errMessage) {
                        if (binding == null) return;
                        loadCategories();
                        loadPage(1);
                    }
                })));
        RxView.clicks(binding.theBuildItemButton).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> buildItem(mActivity, () -> { if (binding != null) loadPage(mPageIndex); }));
        // Select-all adds or removes only the IDs of the items on the page shown, then rebinds
        // every row so the boxes follow.
        binding.theSelectAllCheckBox.setOnClickListener(view -> {
            boolean all = binding.theSelectAllCheckBox.isChecked();
            for (ItemInfo item : mItems) {
                if (all) mSelectedIds.add(item.ID);
                else mSelectedIds.remove(item.ID);
            }
            mItemAdapter.notifyDataSetChanged();
        });

        binding.theProgressLayout.setVisibility(View.GONE);
        // Hides the selection controls at start; mItemAdapter must already exist because
        // setSelectMode notifies it.
        setSelectMode(false);
    }

    // ---- browse, search and pages ----

    /** Re-reads the category tree from the local database and keeps the chosen category. */
    void loadCategories() {
        // The ID is kept before the tree is replaced, because the new tree holds new objects and
        // the chosen one is found again by ID.
        int currentId = mCurrentCategory == null ? 0 : mCurrentCategory.ID;
        mCategoryTree = ImportItemRepository.getItemCategories();
        mCategoryRows.clear();
        flatten(mCategoryTree, mCategoryRows);
        // Falls back to the head row when the chosen ID no longer exists, e.g. after a deletion.
        mCurrentCategory = mCategoryRows.get(0);
        for (ItemCategory category : mCategoryRows) {
            if (category.ID == currentId) {
                // Swapping in the object from the new rows matters because CategoryAdapter
                // highlights by object identity.
                mCurrentCategory = category;
            }
        }
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Depth-first, parent before its children: top A with children A1 and A2, then B, gives A, A1,
     * A2, B. Every node's subCategories list is iterated, so it must not be null.
     */
    static void flatten(List<ItemCategory> categories, List<ItemCategory> out) {
        for (ItemCategory category : categories) {
            out.add(category);
            flatten(category.subCategories, out);
        }
    }

    /** The depth of a category of the local tree: 1 for a top one (the tree leaves its level 0). */
    static int depth(ItemCategory category) {
        // Level 0 and 1 both give 1, so the head row and top categories share the outermost
        // indent; 2 and 3 stay as they are.
        return category.level <= 1 ? 1 : category.level;
    }

    void onCategoryClicked(ItemCategory category) {
        // Choosing a category drops any search and empties the box, so the page shown is the
        // category's; the notify moves the highlight.
        mCurrentCategory = category;
        mQuery = null;
        binding.theInputEditText.setText("");
        mCategoryAdapter.notifyDataSetChanged();
        loadPage(1);
    }

    void onSearch() {
        String text = binding.theInputEditText.getText().toString().trim();
        // An empty box clears the search, so the same button goes back to browsing the chosen
        // category.
        mQuery = TextUtils.isEmpty(text) ? null : text;
        loadPage(1);
    }

    /** Fetches page pageIndex (from 1) of the search or the chosen category. */
    void loadPage(int pageIndex) {
        // E.g. tapping next twice sends serials 5 and 6; when answer 5 arrives it is dropped, and
        // the overlay stays until answer 6 hides it.
        int serial = ++mRequestSerial;
        binding.theProgressLayout.setVisibility(View.VISIBLE);
        AsyncCompleteBlock<ImportItemRepository.PageItemInfo> block = (success, page, message) -> {
            if (binding == null || serial != mRequestSerial) return;
            binding.theProgressLayout.setVisibility(View.GONE);
            // On failure the previous items and page numbers stay on screen.
            if (!success || page == null) {
                SylalinAlertDialog.show(mActivity, "商品查询失败", message);
                return;
            }
            mItems.clear();
            if (page.itemInfos != null) mItems.addAll(page.itemInfos);
            mPageIndex = page.index;
            mPageCount = page.count;
            // Select-all is unchecked because it refers to the items of the page just replaced.
            binding.theSelectAllCheckBox.setChecked(false);
            mItemAdapter.notifyDataSetChanged();
            showPageInfo();
        };
        if (mQuery != null) {
            ImportItemRepository.fetchItemInfoWithSearchStr(mQuery, pageIndex, PAGE_SIZE, block);
        } else {
            ImportItemRepository.fetchItemInfoWithCategory(mCurrentCategory, pageIndex, PAGE_SIZE, block);
        }
    }

    private void showPageInfo() {
        binding.theCurrentPageButton.setText(String.valueOf(mPageIndex));
        binding.theTotalPageTextView.setText(String.format("共 %d 页", mPageCount));
        binding.thePrePageButton.setEnabled(mPageIndex > 1);
        binding.theNextPageButton.setEnabled(mPageIndex < mPageCount);
    }

    void onGotoPage() {
        // Text that parses to a number below 1 or above the page count is rejected with a message;
        // the dialog is then closed without loading.
        SylalinAlertDialog.showInputDialog(mActivity, "跳转到第几页（1-" + mPageCount + "）", String.valueOf(mPageIndex), 6, (cancelled, text) -> {
            if (cancelled || binding == null) return;
            int page = ExtFunc.parseInt(text.trim());
            if (page < 1 || page > mPageCount) {
                SylalinAlertDialog.show(mActivity, "页码超出范围", "请输入 1 到 " + mPageCount + " 之间的页码");
                return;
            }
            loadPage(page);
        });
    }

    // ---- categories ----

    void onCategoryManage() {
        String[] actions = {"新增类别", "修改类别名称", "删除类别"};
        // The chosen index maps to the actions array: 0 adds, 1 renames, anything else deletes.
        new AlertDialog.Builder(mActivity)
                .setTitle("类别管理：" + mCurrentCategory.name)
                .setItems(actions, (dialog, which) -> {
                    if (which == 0) onAddCategory();
                    else if (which == 1) onRenameCategory();
                    else onDeleteCategory();
                })
                .show();
    }

    /** Adds a category under the chosen one ("所有类别" adds a top one); the tree has 3 levels. */
    void onAddCategory() {
        // The head row, ID 0, stands for no parent, so the new category becomes a top one.
        ItemCategory parent = mCurrentCategory.ID == 0 ? null : mCurrentCategory;
        // A parent at depth 3 cannot take a child, which keeps the tree at three levels.
        if (parent != null && depth(parent) >= 3) {
            SylalinAlertDialog.show(mActivity, "无法新增类别", "类别最多三级");
            return;
        }
        String title = parent == null ? "新增一级类别" : "在[" + parent.name + "]下新增类别";
        SylalinAlertDialog.showInputDialog(mActivity, title, "", 20, (cancelled, text) -> {
            if (cancelled) return;
            String name = text.trim();
            if (TextUtils.isEmpty(name)) {
                SylalinAlertDialog.show(mActivity, "请输入类别名称", null);
                return;
            }
            ItemCategory category = new ItemCategory();
            category.name = name;
            category.parentId = parent == null ? 0 : parent.ID;
            // E.g. a parent at depth 2 gives the new category level 3; with no parent it is level
            // 1.
            category.level = parent == null ? 1 : depth(parent) + 1;
            ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
            ImportItemRepository.addItemCategory(category, (success, data, message) -> {
                progress.dismissAllowingStateLoss();
                if (!success) {
                    SylalinAlertDialog.show(mActivity, "新增类别失败", message);
                    return;
                }
                // loadCategories keeps the chosen category by ID, so the parent stays highlighted
                // after the reload.
                if (binding != null) loadCategories();
            });
        });
    }

    void onRenameCategory() {
        ItemCategory category = mCurrentCategory;
        if (category.ID == 0) {
            SylalinAlertDialog.show(mActivity, "请先选择要修改的类别", null);
            return;
        }
        SylalinAlertDialog.showInputDialog(mActivity, "修改类别名称", category.name, 20, (cancelled, text) -> {
            if (cancelled) return;
            String name = text.trim();
            if (TextUtils.isEmpty(name)) {
                SylalinAlertDialog.show(mActivity, "请输入类别名称", null);
                return;
            }
            // A fresh object carries only the ID, code, parent and new name, so the category shown
            // keeps its old name until the reload after success.
            ItemCategory changed = new ItemCategory();
            changed.ID = category.ID;
            changed.code = category.code;
            changed.parentId = category.parentId;
            changed.name = name;
            ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
            ImportItemRepository.updateItemCategory(changed, (success, data, message) -> {
                progress.dismissAllowingStateLoss();
                if (!success) {
                    SylalinAlertDialog.show(mActivity, "修改类别失败", message);
                    return;
                }
                if (binding != null) loadCategories();
            });
        });
    }

    void onDeleteCategory() {
        ItemCategory category = mCurrentCategory;
        if (category.ID == 0) {
            SylalinAlertDialog.show(mActivity, "请先选择要删除的类别", null);
            return;
        }
        SylalinAlertDialog.ask(mActivity, "删除类别", "确认删除类别[" + category.name + "]及其下级类别？", "取消", null, "删除", () -> {
            // The repository prunes the tree by the isCheck marks: the category and its children.
            ArrayList<ItemCategory> marked = new ArrayList<>();
            // Flattening from the one category collects it and all its descendants, e.g. a top
            // category with two children marks three rows.
            flatten(Collections.singletonList(category), marked);
            for (ItemCategory c : marked) c.isCheck = true;
            ArrayList<ItemCategory> deleted = new ArrayList<>(marked);
            ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
            ImportItemRepository.batchDeleteItemCategories(mCategoryTree, deleted, (success, data, message) -> {
                progress.dismissAllowingStateLoss();
                // The marks are cleared on success and on failure, so the live tree is never left
                // marked for a later deletion.
                for (ItemCategory c : marked) c.isCheck = false;
                if (!success) {
                    SylalinAlertDialog.show(mActivity, "删除类别失败", message);
                    return;
                }
                if (binding == null) return;
                // Clearing the choice makes loadCategories fall back to ID 0, the head row, since
                // the deleted category is gone; page 1 is then reloaded.
                mCurrentCategory = null;
                loadCategories();
                loadPage(1);
            });
        });
    }

    // ---- batch of checked items ----

    void setSelectMode(boolean on) {
        mSelectMode = on;
        // Entering or leaving select mode always starts with no checks.
        mSelectedIds.clear();
        binding.theSelectAllCheckBox.setChecked(false);
        int visibility = on ? View.VISIBLE : View.GONE;
        binding.theSelectAllLayout.setVisibility(visibility);
        binding.theSelectAllCheckBox.setVisibility(visibility);
        binding.theConfirmButton.setVisibility(visibility);
        binding.theCancelButton.setVisibility(visibility);
        mItemAdapter.notifyDataSetChanged();
    }

    /**
     * Returns checked items in page order, only from the page shown.
     */
    ArrayList<ItemInfo> selectedItems() {
        ArrayList<ItemInfo> items = new ArrayList<>();
        for (ItemInfo item : mItems) {
            if (mSelectedIds.contains(item.ID)) items.add(item);
        }
        return items;
    }

    void onBatch() {
        ArrayList<ItemInfo> items = selectedItems();
        if (items.isEmpty()) {
            SylalinAlertDialog.show(mActivity, "请先勾选商品", null);
            return;
        }
        String[] actions = {"批量改价", "批量删除", "批量设置类别"};
        new AlertDialog.Builder(mActivity)
                .setTitle("已选 " + items.size() + " 个商品")
                .setItems(actions, (dialog, which) -> {
                    // The list handed on is the one built when the menu opened; later check
                    // changes do not reach it.
                    if (which == 0) onBatchPrice(items);
                    else if (which == 1) onBatchDelete(items);
                    else onBatchCategory(items);
                })
                .show();
    }

    void onBatchPrice(ArrayList<ItemInfo> items) {
        SylalinAlertDialog.showInputDialog(mActivity, "新售价", "", 10, (cancelled, text) -> {
            if (cancelled) return;
            String value = text.trim();
            // The price must read as a decimal and be at least 0, so a free item at 0 passes; the
            // same rounded price goes to every checked item.
            if (!ExtFunc.isNumberDecimal(value) || ExtFunc.parseDouble(value) < 0) {
                SylalinAlertDialog.show(mActivity, "请输入正确的售价", null);
                return;
            }
            for (ItemInfo item : items) {
                item.toPrice = ExtFunc.round(ExtFunc.parseDouble(value), 2);
            }
            ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
            ImportItemRepository.batchQuickAdjustPrice(items, (success, data, message) -> {
                progress.dismissAllowingStateLoss();
                afterBatch(success, "批量改价失败", message);
            });
        });
    }

    void onBatchDelete(ArrayList<ItemInfo> items) {
        SylalinAlertDialog.ask(mActivity, "批量删除", "确认删除所选的 " + items.size() + " 个商品？", "取消", null, "删除", () -> {
            ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
            ImportItemRepository.batchDeleteItemInfo(items, (success, data, message) -> {
                progress.dismissAllowingStateLoss();
                afterBatch(success, "批量删除失败", message);
            });
        });
    }

    void onBatchCategory(ArrayList<ItemInfo> items) {
        // Row 0 is the head "所有类别", so it is left out of the choices; the names come from
        // categoryNames in the same order, so which indexes choices directly.
        ArrayList<ItemCategory> choices = new ArrayList<>(mCategoryRows.subList(1, mCategoryRows.size()));
        if (choices.isEmpty()) {
            SylalinAlertDialog.show(mActivity, "没有可选的类别", null);
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("设置类别")
                .setItems(categoryNames(choices), (dialog, which) -> {
                    ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
                    ImportItemRepository.batchSetCategory(items, choices.get(which), (success, data, message) -> {
                        progress.dismissAllowingStateLoss();
                        afterBatch(success, "批量设置类别失败", message);
                    });
                })
                .show();
    }

    /**
     * A failure is reported even after the view is gone, since the dialog uses the activity; on
     * success the view leaves select mode and reloads the same page.
     */
    private void afterBatch(boolean success, String failTitle, String message) {
        if (!success) {
            SylalinAlertDialog.show(mActivity, failTitle, message);
            return;
        }
        if (binding == null) return;
        setSelectMode(false);
        loadPage(mPageIndex);
    }

    static String[] categoryNames(List<ItemCategory> categories) {
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            ItemCategory c = categories.get(i);
            StringBuilder indent = new StringBuilder();
            // Four spaces per level beyond the first: a depth-3 category gets eight.
            for (int d = 1; d < depth(c); d++) indent.append("    ");
            names[i] = indent + ExtFunc.setEmptyIfNull(c.name);
        }
        return names;
    }

    // ---- one item, new items, imports (shared with XyItemInfoFragment) ----

    /**
     * Changes an item's name and sale price in the tenant's archive (its suit rows are read first,
     * so that they go back unchanged), then in the given object, and runs onSaved.
     */
    static void editItem(FragmentActivity activity, ItemInfo item, Runnable onSaved) {
        SylalinAlertDialog.showInputDialog(activity, "商品名称（" + item.itemCode + "）", item.itemName, 40, (nameCancelled, nameText) -> {
            if (nameCancelled) return;
            String name = nameText.trim();
            if (TextUtils.isEmpty(name)) {
                SylalinAlertDialog.show(activity, "请输入商品名称", null);
                return;
            }
            SylalinAlertDialog.showInputDialog(activity, "售价", ExtFunc.formatDoubleValue(item.salePrice), 10, (priceCancelled, priceText) -> {
                if (priceCancelled) return;
                String price = priceText.trim();
                if (!ExtFunc.isNumberDecimal(price) || ExtFunc.parseDouble(price) < 0) {
                    SylalinAlertDialog.show(activity, "请输入正确的售价", null);
                    return;
                }
                // The clone is edited so the shown item changes only after the archive accepts it;
                // both suit lists are emptied so that they hold only what fetchItemSuitDetail puts
                // into them.
                ItemInfo changed = item.clone();
                changed.itemName = name;
                changed.salePrice = ExtFunc.round(ExtFunc.parseDouble(price), 2);
                changed.suitDetails = new ArrayList<>();
                changed.deleteSuitDetails = new ArrayList<>();
                ProgressFragment progress = ProgressFragment.show(activity, "请稍候...");
                ImportItemRepository.fetchItemSuitDetail(changed, (detailOk, detailData, detailMessage) -> {
                    // One progress overlay spans both requests and is dismissed on every exit
                    // path.
                    if (!detailOk) {
                        progress.dismissAllowingStateLoss();
                        SylalinAlertDialog.show(activity, "读取商品明细失败", detailMessage);
                        return;
                    }
                    ImportItemRepository.updateItemInfo(changed, (success, data, message) -> {
                        progress.dismissAllowingStateLoss();
                        if (!success) {
                            SylalinAlertDialog.show(activity, "修改商品失败", message);
                            return;
                        }
                        // Only the name and price are copied back onto the shown item, and onSaved
                        // then rebinds its row.
                        item.itemName = changed.itemName;
                        item.salePrice = changed.salePrice;
                        onSaved.run();
                    });
                });
            });
        });
    }

    /** Opens the item dialog for a new item; onCreated runs once it is in the archive. */
    static void buildItem(FragmentActivity activity, Runnable onCreated) {
        ItemAddDialogFragment.newInstance(false, null, "", new AsyncCompleteBlockWithParcelable<ItemCreateResponse>() {
            @Override
            public void onComplete(boolean success, ItemCreateResponse data, String errMessage) {
                // onCreated runs only on success; a failed or abandoned creation leaves the page
                // as it is.
                if (success) onCreated.run();
            }
        }).show(activity.getSupportFragmentManager(), ItemAddDialogFragment.class.getSimpleName());
    }

    /**
     * Imports a category of the cloud item library: the industry (from the downloaded list), then
     * the library category, then its items go into the tenant's archive under a category of the
     * same name (with its parent's name above it for a second-level one). onImported runs after.
     */
    static void importLibraryItems(FragmentActivity activity, Runnable onImported) {
        ArrayList<Industry> industries = DbBase.getIndustries();
        // An empty list means no industries are stored locally; the message points to logging in
        // again to get them.
        if (industries.isEmpty()) {
            SylalinAlertDialog.show(activity, "没有行业数据", "请重新登录以下载行业数据");
            return;
        }
        String[] names = new String[industries.size()];
        for (int i = 0; i < names.length; i++) names[i] = ExtFunc.setEmptyIfNull(industries.get(i).name);
        new AlertDialog.Builder(activity)
                .setTitle("选择行业")
                .setItems(names, (dialog, which) -> chooseLibraryCategory(activity, industries.get(which), onImported))
                .show();
    }

    private static void chooseLibraryCategory(FragmentActivity activity, Industry industry, Runnable onImported) {
        ProgressFragment progress = ProgressFragment.show(activity, "请稍候...");
        ImportItemRepository.fetchPackageItemCategories(industry, (success, tree, message) -> {
            progress.dismissAllowingStateLoss();
            if (!success) {
                SylalinAlertDialog.show(activity, "读取商品库类别失败", message);
                return;
            }
            ArrayList<ItemCategory> rows = new ArrayList<>();
            // The library tree is flattened so the pick list shows every level, indented by
            // categoryNames.
            flatten(tree, rows);
            if (rows.isEmpty()) {
                SylalinAlertDialog.show(activity, "该行业的商品库没有类别", null);
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("选择商品库类别")
                    .setItems(categoryNames(rows), (dialog, which) -> importLibraryCategory(activity, industry, tree, rows.get(which), onImported))
                    .show();
        });
    }

    private static void importLibraryCategory(FragmentActivity activity, Industry industry, List<ItemCategory> tree,
                                              ItemCategory category, Runnable onImported) {
        ProgressFragment progress = ProgressFragment.show(activity, "请稍候...");
        // Only page 1, of up to IMPORT_PAGE_SIZE items, is requested.
        ImportItemRepository.fetchPackageItemInfos(category.ID, industry, 0, category.ID, 0, 1, IMPORT_PAGE_SIZE, (success, page, message) -> {
            if (!success || page == null || page.itemInfos == null) {
                progress.dismissAllowingStateLoss();
                SylalinAlertDialog.show(activity, "读取商品库失败", message);
                return;
            }
            if (page.itemInfos.isEmpty()) {
                progress.dismissAllowingStateLoss();
                SylalinAlertDialog.show(activity, "该类别没有商品", null);
                return;
            }
            String parentName = null;
            // A parent name is looked up only for a second-level category, among the tree's top
            // nodes; a top or third-level category passes null.
            if (category.level == 2) {
                for (ItemCategory top : tree) {
                    if (top.ID == category.parentId) parentName = top.name;
                }
            }
            ImportItemRepository.importPackageItemInfos(parentName, category.name, page.itemInfos, (ok, data, importMessage) -> {
                progress.dismissAllowingStateLoss();
                if (!ok) {
                    SylalinAlertDialog.show(activity, "导入商品失败", importMessage);
                    return;
                }
                // The operator log entry and the count in the message are written only after a
                // successful import; onImported then reloads the caller's lists.
                DbBase.addOperatorLog("导入商品:" + category.name);
                SylalinAlertDialog.show(activity, "导入成功", "已导入 " + page.itemInfos.size() + " 个商品到类别[" + category.name + "]");
                onImported.run();
            });
        });
    }

    // ---- adapters ----

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final AdapterItemInfoCategoryBinding row;

            Holder(AdapterItemInfoCategoryBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AdapterItemInfoCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ItemCategory category = mCategoryRows.get(position);
            // Reusing categoryNames for the one row gives the list the same indentation as the
            // pick dialogs.
            holder.row.theTextView.setText(categoryNames(Collections.singletonList(category))[0]);
            // Compared by identity, which is why loadCategories replaces mCurrentCategory with the
            // matching object of the new rows.
            boolean selected = category == mCurrentCategory;
            holder.row.getRoot().setSelected(selected);
            holder.row.getRoot().setBackgroundColor(selected ? Color.parseColor("#FFBBDEFB") : Color.TRANSPARENT);
            holder.row.getRoot().setOnClickListener(v -> onCategoryClicked(category));
        }

        @Override
        public int getItemCount() {
            return mCategoryRows.size();
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final AdapterItemInfoExBinding row;

            Holder(AdapterItemInfoExBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AdapterItemInfoExBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ItemInfo item = mItems.get(position);
            AdapterItemInfoExBinding row = holder.row;
            // The row number continues across pages instead of restarting at 1.
            bindItemRow(row, item, (mPageIndex - 1) * PAGE_SIZE + position + 1);
            row.theSelectLayout.setVisibility(mSelectMode ? View.VISIBLE : View.GONE);
            row.theSelectCheckBox.setVisibility(mSelectMode ? View.VISIBLE : View.GONE);
            row.theSelectCheckBox.setChecked(mSelectedIds.contains(item.ID));
            // The listener is set on each bind because holders are reused for other items; the box
            // state always comes from mSelectedIds.
            row.theSelectCheckBox.setOnClickListener(v -> {
                if (row.theSelectCheckBox.isChecked()) mSelectedIds.add(item.ID);
                else mSelectedIds.remove(item.ID);
            });
            // After a successful edit only this row is rebound, at the position the holder has at
            // that moment.
            row.theEditTextView.setOnClickListener(v -> editItem(mActivity, item, () -> notifyItemChanged(holder.getBindingAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /** Fills an item row: number, code, name, unit, prices and stock. */
    static void bindItemRow(AdapterItemInfoExBinding row, ItemInfo item, int rowNo) {
        row.theRowNoTextView.setText(String.valueOf(rowNo));
        row.theItemCodeTextView.setText(ExtFunc.setEmptyIfNull(item.itemCode));
        row.theItemNameTextView.setText(ExtFunc.setEmptyIfNull(item.itemName));
        row.theUnitTextView.setText(ExtFunc.setEmptyIfNull(item.unitName));
        row.thePriceTextView.setText(ExtFunc.formatDoubleValueEx(item.salePrice));
        row.theVipPriceTextView.setText(ExtFunc.formatDoubleValueEx(item.vipPrice));
        // Stock uses formatDoubleValue, while both prices use the Ex variant.
        row.theStockTextView.setText(ExtFunc.formatDoubleValue(item.stockQty));
        row.theEditTextView.setText("编辑");
    }
}
