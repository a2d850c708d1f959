/*
 * Named set of atomic event nodes keyed by event id, filled through addAtomicEventNode and read by
 * id; deepClone builds an independent chain by cloning every node into a new map.
 */
package com.taobao.android.dinamicx.eventchain;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DXEventChain {
    private String name;//事件链名称
    private Map<String, DXAtomicEventNode> atomicEventNodes;//原子事件节点表

    public DXEventChain(String name, int size) {
        this.name = name;
        // The size argument is only the initial HashMap capacity, not a limit on nodes.
        atomicEventNodes = new HashMap<String, DXAtomicEventNode>(size);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addAtomicEventNode(String eventId, DXAtomicEventNode atomicEventNode){
        // An existing node under the same event id is replaced.
        atomicEventNodes.put(eventId, atomicEventNode);
    }

    public DXAtomicEventNode getAtomicEvent(String eventId) {
        // Returns null when no node was added for that id.
        return atomicEventNodes.get(eventId);
    }

    public DXEventChain deepClone(){
        DXEventChain eventChain = new DXEventChain(this.name, atomicEventNodes.size());
        Iterator<Map.Entry<String, DXAtomicEventNode>> iterator = atomicEventNodes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DXAtomicEventNode> entry = iterator.next();
            // Each node goes through its own deepClone, so the copy's map holds new node objects
            // rather than this chain's.
            eventChain.addAtomicEventNode(entry.getKey(), entry.getValue().deepClone());
        }
        return eventChain;
    }
}
