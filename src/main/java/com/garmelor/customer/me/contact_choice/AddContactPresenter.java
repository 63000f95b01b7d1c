/*
 * Presenter for the add-contact screen, bound to its view through BasePresenter; its constructor
 * also creates a fixed pool of two threads.
 */
package com.garmelor.customer.me.contact_choice;

import com.garmelor.basecore.mvp.BasePresenter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddContactPresenter extends BasePresenter<AddContactView> {
    private ExecutorService threadPool;

    public AddContactPresenter(AddContactView view) {
        super(view);
        if (threadPool == null){
            int ThreadPoolSize = 2;
            threadPool = Executors.newFixedThreadPool(ThreadPoolSize);
        }
    }
}
