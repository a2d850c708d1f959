/*
 * Holds the origin text, the destination text and a visibility int for GuardTripFragment as
 * observable fields for data binding. setAddr writes the name of a chosen address into one of the
 * two text fields, picked by the event's getFrom flag.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.entity.event.GuardChooseEvent;
import com.pelnora.ningbo110.fragment.GuardTripFragment;

public final class GuardTripViewModel extends FragmentViewModel<GuardTripFragment> {
    private final ObservableField<String> origin = new ObservableField<>();
    private final ObservableField<String> destination = new ObservableField<>();
    /**
     * Starts at 0; nothing in this class changes it.
     */
    private final ObservableInt visible = new ObservableInt();

    public GuardTripViewModel(GuardTripFragment fragment) {
        super(fragment);
    }

    public final ObservableField<String> getOrigin() {
        return this.origin;
    }

    public final ObservableField<String> getDestination() {
        return this.destination;
    }

    public final ObservableInt getVisible() {
        return this.visible;
    }

    /**
     * Only the address name is kept, and the field that is not picked keeps its old value.
     */
    public final void setAddr(GuardChooseEvent event) {
        String addr = event.getAddr().getName();
        if (event.getFrom()) {
            this.origin.set(addr);
        } else {
            this.destination.set(addr);
        }
    }
}
