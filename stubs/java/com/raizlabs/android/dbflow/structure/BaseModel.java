// Stand-in for DBFlow 4.0.0's BaseModel: a model that saves and deletes itself through its table adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {
    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save() { return adapter().save(this); }

    public boolean delete() { return adapter().delete(this); }
}
