/*
 * Stand-in for IndexableRecyclerView's entity (me.yokeyword.indexablerv.IndexableEntity): the text
 * an item is indexed by, and where IndexableLayout writes back its pinyin.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
