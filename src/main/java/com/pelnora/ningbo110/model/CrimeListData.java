/*
 * One page of CrimeItem entries, with has_more 1 meaning further pages exist.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CrimeListData implements Serializable {
    public int count;
    public int has_more;

    public boolean hasMore(){
        return this.has_more == 1;
    }

    public ArrayList<CrimeItem> warrants;
}
