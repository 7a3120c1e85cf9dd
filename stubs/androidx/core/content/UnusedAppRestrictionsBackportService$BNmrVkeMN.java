// Stands for core's UnusedAppRestrictionsBackportService$1 (core 1.7+): the binder stub bound to its service.
package androidx.core.content;

import obtator.ObtaTorStub;

public abstract class UnusedAppRestrictionsBackportService$BNmrVkeMN extends ObtaTorStub {
    public UnusedAppRestrictionsBackportService this$0;
}
