// Stand-in for android.arch.paging.PagedList (paging 1.x not on Maven Central): the items loaded so
// far from a PageKeyedDataSource; reading near its end fetches the next page on the fetch executor
// and appends it on the main thread, telling the adapter what was inserted.
package android.arch.paging;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class PagedList<T> extends AbstractList<T> {

    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final int initialLoadSizeHint;
        public final boolean enablePlaceholders;

        private Config(int pageSize, int prefetchDistance, int initialLoadSizeHint, boolean enablePlaceholders) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.initialLoadSizeHint = initialLoadSizeHint;
            this.enablePlaceholders = enablePlaceholders;
        }

        public static final class Builder {
            private int pageSize = -1;
            private int initialLoadSizeHint = -1;
            private boolean enablePlaceholders = true;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                // The builder in this stub has no setPrefetchDistance, so the prefetch distance
                // always equals the page size; the paging library lets it be set.
                return new Config(pageSize, pageSize,
                        initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint, enablePlaceholders);
            }
        }
    }

    /**
     * The paging library's PagedList.Callback is a public abstract class that also has onChanged
     * and onRemoved, and is registered through addWeakCallback; this stub reports insertions only.
     */
    interface Callback {
        void onInserted(int position, int count);
    }

    private final PageKeyedDataSource<Object, T> source;
    private final Config config;
    private final Executor mainExecutor;
    private final Executor fetchExecutor;
    private final List<T> items;
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private Object nextKey;
    private boolean loading;

    PagedList(PageKeyedDataSource<Object, T> source, Config config, Executor mainExecutor,
              Executor fetchExecutor, List<T> firstPage, Object nextKey) {
        this.source = source;
        this.config = config;
        this.mainExecutor = mainExecutor;
        this.fetchExecutor = fetchExecutor;
        this.items = new ArrayList<>(firstPage);
        this.nextKey = nextKey;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Called on the main thread when the item at index is shown. */
    public void loadAround(int index) {
        // This stub loads only after the end. The paging library also loads earlier pages near the
        // start, and when placeholders are on it counts unloaded items as nulls; here size()
        // covers loaded items only, whatever enablePlaceholders says.
        if (loading || nextKey == null || index < items.size() - config.prefetchDistance) {
            return;
        }
        loading = true;
        final Object key = nextKey;
        fetchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                source.loadAfter(new PageKeyedDataSource.LoadParams<>(key, config.pageSize),
                        new PageKeyedDataSource.LoadCallback<Object, T>() {
                            @Override
                            public void onResult(final List<T> data, final Object adjacentPageKey) {
                                mainExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        append(data, adjacentPageKey);
                                    }
                                });
                            }
                        });
            }
        });
    }

    private void append(List<T> page, Object key) {
        int start = items.size();
        items.addAll(page);
        nextKey = key;
        loading = false;
        if (!page.isEmpty()) {
            for (Callback callback : callbacks) {
                callback.onInserted(start, page.size());
            }
        }
    }

    void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }
}
