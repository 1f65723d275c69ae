/*
 * Fills a RecyclerView with receipts. addAll replaces the whole list and calls
 * notifyDataSetChanged, and onCreateViewHolder inflates one item_receipt row. onBindViewHolder
 * then writes the patient, doctor, date and medicine count into that row and adds one text line
 * per medicine. One changefont, built in the constructor, gives each of these text views the
 * regular typeface. The holders reach that changefont through the enclosing adapter, so a holder
 * can only be made by an adapter instance.
 */
package semicolon.com.avicinaphar.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import semicolon.com.avicinaphar.R;
import semicolon.com.avicinaphar.functions.changefont;
import semicolon.com.avicinaphar.objects.cons_items_list;
import semicolon.com.avicinaphar.objects.cons_medic;

public class MainAdapterReceipt extends RecyclerView.Adapter<MainAdapterReceipt.ViewHolder> {
    Activity activity;
    Context context;
    OnLoadMoreListener onLoadMoreListener;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    boolean archive;
    changefont changefont;
    /**
     * Owned by the adapter: addAll copies the caller's items into it, so later changes to the
     * caller's list are not seen until addAll is called again.
     */
    ArrayList<cons_items_list> arrayList = new ArrayList<>();

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public MainAdapterReceipt(Activity activity, Context context, OnLoadMoreListener onLoadMoreListener) {
        this.activity = activity;
        this.context = context;
        this.onLoadMoreListener = onLoadMoreListener;
        changefont = new changefont(context, activity);
    }

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setArchive() {
        archive = true;
    }

    /**
     * Replaces, not appends, because the old items are cleared first; passing this adapter's own
     * list would clear it and leave it empty.
     */
    public void addAll(ArrayList<cons_items_list> list) {
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_receipt, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        cons_items_list item = arrayList.get(position);
        holder.patient_name.setText(item.getPatient_name());
        holder.doctor_name.setText(item.getDoctor_name());
        holder.add_date.setText(item.getAdd_date());
        // The count is a String, so setText shows it as text; an int here would be read as a
        // string resource id.
        holder.medicines_count.setText(item.getMedicines_count());
        // Clears medicine lines from any earlier bind of this holder so they are not added twice.
        holder.medicines.removeAllViews();
        for (cons_medic medic : item.getMedicines()) {
            TextView medicine = new TextView(activity);
            // One line per medicine, e.g. name "Ibuprofen 400mg" and quantity "1" give "Ibuprofen
            // 400mg × 1".
            medicine.setText(medic.getName() + " × " + medic.getQuantity());
            changefont.setChangeRegular(medicine);
            holder.medicines.addView(medicine);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView patient_name, doctor_name, add_date, medicines_count;
        LinearLayout medicines;

        public ViewHolder(View itemView) {
            super(itemView);
            patient_name = itemView.findViewById(R.id.patient_name);
            doctor_name = itemView.findViewById(R.id.doctor_name);
            add_date = itemView.findViewById(R.id.add_date);
            medicines_count = itemView.findViewById(R.id.medicines_count);
            medicines = itemView.findViewById(R.id.medicines);
            changefont.setChangeRegular(patient_name);
            changefont.setChangeRegular(doctor_name);
            changefont.setChangeRegular(add_date);
            changefont.setChangeRegular(medicines_count);
        }
    }
}
