// Stand-in for android.arch.paging.DataSource (paging 1.x is not on Maven Central, nor on any
// repository this build reaches): a source of pages of items, made by its Factory for each list.
package android.arch.paging;

/**
 * Unlike the library's DataSource, this stub has no invalidation methods or callbacks; it keeps
 * only the abstract Factory.
 */
public abstract class DataSource<Key, Value> {

    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }
}
