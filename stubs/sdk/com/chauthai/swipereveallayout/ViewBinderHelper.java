// Stand-in for SwipeRevealLayout's ViewBinderHelper (com.chauthai.swipereveallayout), not served
// here: keeps each bound layout under an id and opens or closes it by that id.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();

    public void bind(SwipeRevealLayout layout, String id) {
        layouts.put(id, layout);
        if (openIds.contains(id)) layout.open(false); else layout.close(false);
    }

    public void openLayout(String id) {
        openIds.add(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.open(true);
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.close(true);
    }
}
