/*
 * One receipt as the adapter shows it: id, doctor, date, patient, the medicine count as text and
 * the cons_medic list. The list is kept by reference, not copied. medicines_count is passed
 * separately, so nothing makes it match the list's size.
 */
package semicolon.com.avicinaphar.objects;

import java.util.ArrayList;

public class cons_items_list {
    String id, doctor_name, add_date, patient_name, medicines_count;
    ArrayList<cons_medic> medicines;

    public cons_items_list(String id, String doctor_name, String add_date, String patient_name, ArrayList<cons_medic> medicines, String medicines_count) {
        this.id = id;
        this.doctor_name = doctor_name;
        this.add_date = add_date;
        this.patient_name = patient_name;
        this.medicines = medicines;
        this.medicines_count = medicines_count;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public ArrayList<cons_medic> getMedicines() {
        return medicines;
    }

    public String getMedicines_count() {
        return medicines_count;
    }
}
