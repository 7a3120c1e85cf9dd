// Stand-in for Crashlytics' DataTransportCrashlyticsReportSender (not served): only the type the enqueue
// continuation names.
package crashreport;

public interface ReportSender {
}
