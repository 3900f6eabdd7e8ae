/*
 * Maps each element of a list through its own map(), keeping the order of the elements.
 */
package com.solvano.lib.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapperCompat {
    public static<Dest, Src extends Mapper<Dest>> List<Dest> map(List<Src> srcList){
        // Null or empty input yields the immutable Collections.emptyList() rather than a fresh
        // ArrayList, and a null element throws NullPointerException at src.map().
        if(srcList==null || srcList.isEmpty())return Collections.emptyList();
        List<Dest> destList = new ArrayList<Dest>(srcList.size());
        for (Src src : srcList){
            destList.add(src.map());
        }
        return destList;
    }
}
