package unnamed;

import java.util.List;

/**
 * The bid-price query that ServerApi sends (fastjson writes its fields by name).
 */
public class QueryRequest {
    public String a;
    public List<QueryItem> b;

    public static class QueryItem {
        public String a;
    }
}
