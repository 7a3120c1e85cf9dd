// Stands for core's UnusedAppRestrictionsBackportService$1 (core 1.7+): the binder stub bound to its service.
package androidx.core.content;

import androidx.core.app.unusedapprestrictions.UnusedAppRestrictionsBackportServiceStub;

public abstract class UnusedAppRestrictionsBackportServiceBinder extends UnusedAppRestrictionsBackportServiceStub {
    public UnusedAppRestrictionsBackportService service;
}
