/*
 * One medicine on a receipt: id, name and quantity, all strings; the adapter shows the name and
 * quantity.
 */
package semicolon.com.avicinaphar.objects;

public class cons_medic {
    String id, name, quantity;

    public cons_medic(String id, String name, String quantity) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }
}
