/*
 * One insurance row with an id, name and content set in the constructor; rows sort by ascending
 * id.
 */
package com.obtenix.chexian.model.model_renewal;

/**
 * desc :  险种一行 (id 0 为表头), 按 id 排序
 */

public class Model_Renewal_Insurance implements Comparable<Model_Renewal_Insurance> {

    int id;
    String name;
    String content;

    public Model_Renewal_Insurance(int id, String name, String content) {
        this.id = id;
        this.name = name;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int compareTo(Model_Renewal_Insurance another) {
        // Compares the ids instead of subtracting them, so extreme ids cannot overflow; for
        // example, ids 3 and 5 give -1.
        return id < another.id ? -1 : (id == another.id ? 0 : 1);
    }
}
