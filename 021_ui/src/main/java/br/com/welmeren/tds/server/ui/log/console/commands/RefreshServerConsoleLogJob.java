package br.com.welmeren.tds.server.ui.log.console.commands;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Job para atualização do log do console do servidor.
 *
 */

public class RefreshServerConsoleLogJob extends Job {
    /**
     * Delay in milliseconds, as Job.schedule expects; zero or less means the job runs once and is
     * never rescheduled.
     */
    private int repeatDelay = 0;
    private boolean isRunning = true;
    private boolean handlerSubscribed = false;

	/**
     * Cria um  novo objeto do tipo {@link RefreshServerConsoleLogJob} para
     * executar ações em um server.
     *
     * @param name nome do job
     * @param delay intervalo até reagendar o job
     */
    public RefreshServerConsoleLogJob(String name, int delay) {
        super(name);
        this.repeatDelay = delay;
    }

    /**
     * 
     * Obtém um serviço por notificações e executa atualização do console do servidor.
     */
    @Override
    protected final IStatus run(IProgressMonitor monitor) {
        try {
            // A stopped job sends no refresh, but the finally block still calls schedule, which
            // shouldSchedule then turns down.
            if (isRunning) {
                BundleContext bundleContext =
                                            FrameworkUtil.getBundle(INotificationService.class).getBundleContext();
                ServiceReference<?> sr = bundleContext.getServiceReference(INotificationService.class.getName());
                INotificationService notificationService = (INotificationService) bundleContext.getService(sr);

                INotification notification =
                                           notificationService.createNotification(INotification.EventType.CONSOLE_REFRESH, this);
                notificationService.send(notification);

                // The handler is subscribed once, on the first active run, after the refresh
                // notification has been sent.
                if (!handlerSubscribed) {
                    handlerSubscribed = true;
                    notificationService.subscribe(INotification.EventType.CONSOLE_DEL_ITEM, new NotificationHandler() {
                        @Override
                        public void receive(INotification notification) {
                            if (notification.getEventType() == INotification.EventType.CONSOLE_DEL_ITEM) {
                                // The flag is cleared before cancel so any run that starts later skips
                                // its work and schedules nothing more.
                                RefreshServerConsoleLogJob.this.stop();
                                RefreshServerConsoleLogJob.this.cancel();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Rescheduling sits in finally so that a failed service lookup or send still queues
            // the next run.
            if (repeatDelay > 0) {
                schedule(repeatDelay);
            }
        }
        return Status.OK_STATUS;
    }

    /**
     * verifica se o agendamento está ativo
     *
     * @return Retorna o agendamento esta rodando ?
     */
    public final boolean shouldSchedule() {
        // Overrides Job.shouldSchedule; returning false makes the job manager drop every schedule
        // call once stop has run.
        return isRunning;
    }

    /**
     * Define Chamar para parar o job.
     */
    public final void stop() {
        isRunning = false;
    }
}
