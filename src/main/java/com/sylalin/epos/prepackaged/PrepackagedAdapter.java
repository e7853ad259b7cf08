package com.sylalin.epos.prepackaged;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.dao.PrepackageItem;
import com.sylalin.epos.databinding.AdapterPrepackageItemBinding;

import java.util.ArrayList;
import java.util.Date;

/**
 * The packages waiting for their labels, each shown as its label will print: the current
 * template's layout and paper size (set again by the screen when the template changes) with the
 * package's values. The list is the view model's own; the screen notifies the adapter when it
 * changes.
 */
public class PrepackagedAdapter extends RecyclerView.Adapter<PrepackagedAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterPrepackageItemBinding binding;

        ViewHolder(AdapterPrepackageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context mContext;
    private final ArrayList<PrepackageItem> mPrepackageItems;
    private ArrayList<LabelFormat> mFormats;
    private int mPaperWidth;
    private int mPaperHeight;

    public PrepackagedAdapter(Context context, ArrayList<PrepackageItem> prepackageItems) {
        mContext = context;
        mPrepackageItems = prepackageItems == null ? new ArrayList<>() : prepackageItems;
        String templateName = GCFunc.getCurrentPrepackagedTemplateName();
        mFormats = PrepackageLabel.formats(templateName);
        mPaperWidth = GCFunc.getPrepackagedPaperWidth(templateName);
        mPaperHeight = GCFunc.getPrepackagedPaperHeight(templateName);
    }

    /** The template's layout; an empty one (a template never edited) shows its built-in layout. */
    public void setFormats(ArrayList<LabelFormat> formats) {
        mFormats = formats == null || formats.isEmpty()
                ? PrepackageLabel.defaultFormats(GCFunc.getCurrentPrepackagedTemplateName()) : formats;
    }

    public void setPaperWidth(int paperWidth) {
        mPaperWidth = paperWidth;
    }

    public void setPaperHeight(int paperHeight) {
        mPaperHeight = paperHeight;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterPrepackageItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PrepackageItem item = mPrepackageItems.get(position);
        holder.binding.theTemplateView.setPaperWidth(mPaperWidth);
        holder.binding.theTemplateView.setPaperHeight(mPaperHeight);
        holder.binding.theTemplateView.setFormats(mFormats);
        holder.binding.theTemplateView.setValues(PrepackageLabel.values(item, new Date()));
    }

    @Override
    public int getItemCount() {
        return mPrepackageItems.size();
    }
}
