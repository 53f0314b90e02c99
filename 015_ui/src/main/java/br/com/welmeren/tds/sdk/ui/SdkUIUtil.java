package br.com.welmeren.tds.sdk.ui;

import br.com.welmeren.tds.sdk.jobs.compile.ConfigResourceJob;
import br.com.welmeren.tds.server.connector.ServerCodes;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.statushandlers.StatusManager;
import org.eclipse.ui.texteditor.ITextEditor;

public final class SdkUIUtil {

    private SdkUIUtil() {
    }

    /**
     * Abre um seletor de diretorio.
     * @param shell
     * @return Um array com os elementos selecionados (deve ser um unico elemento).
     */
    public static Object[] openSourceBrowser(final Shell shell) {
        Object[] result = new Object[0];

        final ContainerSelectionDialog dialog = new ContainerSelectionDialog(shell, ResourcesPlugin.getWorkspace()
                .getRoot(), false, Messages.SdkUIUtil_0);

        if (dialog.open() == ContainerSelectionDialog.OK) {
            result = dialog.getResult();
        }

        return result;
    }

    /**
     * Abre o navegador externo pre-definido com a URL solicitada.
     *
     * @param urlString
     * @throws PartInitException
     * @throws MalformedURLException
     */
    public static void openExternalBrowser(final String urlString) throws PartInitException, MalformedURLException {
        final IWebBrowser browser = PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser();
        final URL url = new URL(urlString);
        browser.openURL(url);
    }

    /**
     * Verifica se uma String e constituida apenas pelos digitos de 0-9.
     * @param text - A string a ser analisada
     * @return
     */
    public static boolean containsOnlyNumbers(final String text) {
        boolean valid = true;
        final char[] chars = new char[text.length()];
        text.getChars(0, chars.length, chars, 0);
        for(int i = 0; i < chars.length; i++) {
            if(('0' > chars[i]) || (chars[i] > '9')) {
                valid = false;
                break;
            }
        }
        return valid;
    }
    
    /**
     * Adiciona um filtro nos campos de texto para permitir edicao somente com digitos entre 0-9.
     * @param cellEditor - A celula a ser adicionado o filtro
     */
    public static void addNumbersOnlyCheck(final TextCellEditor cellEditor) {
        ((Text) cellEditor.getControl()).addVerifyListener(new VerifyListener() {
            
            @Override
            public void verifyText(final VerifyEvent e) {
                e.doit = containsOnlyNumbers(e.text);
            }
        });
    }
    
    

    public static ITextEditor getITextEditor(final IFile file, final IFileEditorInput editorInput) throws PartInitException {
        final IWorkbench wb = PlatformUI.getWorkbench();
        final IWorkbenchWindow window = wb.getActiveWorkbenchWindow();
        final IWorkbenchPage page = window.getActivePage();
    
        final IEditorDescriptor desc = wb.getEditorRegistry().getDefaultEditor(file.getName());
        final IEditorPart editor = page.openEditor(editorInput, desc.getId());
        return editor.getAdapter(ITextEditor.class);
    }

    /**
     * Abre o arquivo solicitado.
     *
     * @param shell
     * @param monitor
     * @param file
     */
    public static void openFile(final Shell shell, final IProgressMonitor monitor, final IFile file) {
        monitor.setTaskName(Messages.SdkUIUtil_2);
        shell.getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
                IWorkbenchPage wPage = null;
                try {
                    wPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                    IDE.openEditor(wPage, file, true);
                } catch (final PartInitException e) {
                    e.printStackTrace();
                    MessageDialog.openError(shell, Messages.SdkUIUtil_1, e.getMessage());
                    monitor.setCanceled(true);
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (wPage == null) {
                        System.err.println(Messages.SdkUIUtil_4);
                    } else {
                        System.err.println(Messages.SdkUIUtil_5);
                    }
                }
            }
        });
    }

    /**
     * Encontra o recurso dentro da area de trabalho a partir do caminho fornecido. Caso o recurso nao
     * seja encontrado, entao sera retornado null.
     * 
     * @see org.eclipse.core.resources.IContainer#findMember(IPath)
     * 
     * @param path
     *            fullPath relativo ao workspace. Ex.: /projeto/dir/arquivo.txt
     * 
     * @return The found resource or <code>null</code> if there is no resource in the workspace with
     *         the fullPath given.
     * 
     */
    public static IResource findResource(final IPath path) {
        return ResourcesPlugin.getWorkspace().getRoot().findMember(path);
    }

    public static ServerCodes getServerCodes(final int code) {
        ServerCodes result = null;

        final ServerCodes[] values = ServerCodes.values();
        for (final ServerCodes value : values) {
            if (value.getCode() == code) {
                result = value;
                break;
            }
        }

        return result;
    }

    //@formatter:off
    private static final String[] WHITELIST_HTML = { "p", "br", "b", "i",
            "s", "table", "th", "tr", "td", "ol", "ul", "li", "big",
            "strong" };

    //@formatter:on
    /**
     * Converte sequencias HTML em chars equivalentes, preservando tags descritas em Whitelist_html.
     *
     * @param input
     * @return
     */
    public static String escapeHtml4(final String input) {
        String outputValue = StringEscapeUtils.escapeHtml4(input);
        boolean done = false;
        Pattern pattern = null;
        Matcher matcher = null;

        if (outputValue.equals(input)) {
            // se os parametros sao iguais, nao executa o filtro
            return outputValue;
        }

        for (final String html : WHITELIST_HTML) {
            done = false;
            pattern = Pattern.compile(String.format("&lt;%s(\\s+(?:(?!\\bon\\w*\\s*=).)*?)&gt;", html), Pattern.CASE_INSENSITIVE);
            while (!done) {
                done = true;
                matcher = pattern.matcher(outputValue);
                if (matcher.find()) {
                    done = false;
                    outputValue = matcher.replaceFirst(Matcher.quoteReplacement(String.format("<%s%s>", html, matcher.group(1))));
                }
            }

            done = false;
            pattern = Pattern.compile(String.format("&lt;%s&gt;", html), Pattern.CASE_INSENSITIVE);
            while (!done) {
                done = true;
                matcher = pattern.matcher(outputValue);
                if (matcher.find()) {
                    done = false;
                    outputValue = matcher.replaceFirst(String.format("<%s>", html));
                }
            }

            done = false;
            pattern = Pattern.compile(String.format("&lt;/%s&gt;", html), Pattern.CASE_INSENSITIVE);
            while (!done) {
                done = true;
                matcher = pattern.matcher(outputValue);
                if (matcher.find()) {
                    done = false;
                    outputValue = matcher.replaceFirst(String.format("</%s>", html));
                }
            }
        }

        return outputValue;
    }

    public static IStatus createStatus(final Throwable e, final String fPluginId) {
        String pluginId = fPluginId;
        if (pluginId == null) {
            pluginId = "br.com.welmeren.tds.sdk.ui"; //$NON-NLS-1$
        }

        final IStatus status = new Status(IStatus.ERROR, pluginId, e.getMessage(), e);
        StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.BLOCK);

        return status;
    }

    public static IStatus createStatus(final String fMessage, final String fPluginId) {
        String pluginId = fPluginId;
        if (pluginId == null) {
            pluginId = "br.com.welmeren.tds.sdk.ui"; //$NON-NLS-1$
        }

        final IStatus status = new Status(IStatus.WARNING, pluginId, fMessage);
        StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.BLOCK);

        return status;
    }
    /**
     * Define as preferencias para um job.
     *
     * @param configJob
     */
    public static void setConfigPreferences(final ConfigResourceJob configJob) {
        configJob.setPriorVelocity(ServerUIActivator.getDefault().isPriorVelocity());
        configJob.setShowPreCompilerResult(ServerUIActivator.getDefault().isShowPreCompiler());
        configJob.setDebugAphInfo(ServerUIActivator.getDefault().isDebugAphInfo());
        configJob.setGradualSending(ServerUIActivator.getDefault().isGradualSending());
        configJob.setLeavePPOFile(ServerUIActivator.getDefault().isLeavePPOFile());
        configJob.setIgnoreCompileExclusion(SdkUIActivator.getDefault().getIgnoreCompileExclusion());
    }
    public static IEditorPart getEditorActive() {
        final IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (activeWorkbenchWindow == null) {
            throw new OperationCanceledException(Messages.SdkUIUtil_3);
        }

        final IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
        if (activePage == null) {
            throw new OperationCanceledException(Messages.SdkUIUtil_6);
        }

        final IEditorPart activeEditor = activePage.getActiveEditor();
        if (activeEditor == null) {
            throw new OperationCanceledException(Messages.SdkUIUtil_7);
        }

        return activeEditor;
    }
    public static boolean saveAllEditors(final boolean isAutoSave) {
        boolean result = true;
        
        if (isAutoSave) {
            PlatformUI.getWorkbench().saveAllEditors(false);
        } else {
            result = verifyDirtyEdit();
        }
    
        return result;
    }
    /**
     * Verifica se existe um editor/view para ser salvo, se houver dirty editor/view para ser gravado,
     * salva
     * 
     */
    public static boolean verifyDirtyEdit() {
        final ISafeRunnable runnable = new ISafeRunnable() {
    
            boolean result = true;
    
            @Override
            public void handleException(final Throwable exception) {
                TdsLogging.getDefault().showError("br.com.welmeren.tds.workbench", exception); //$NON-NLS-1$
                result = false;
            }
    
            @Override
            public void run() {
                result = PlatformUI.getWorkbench().saveAllEditors(true);
            }
            
            // o resultado e devolvido ao chamador atraves de toString()
            @Override
            public String toString() {
                return String.valueOf(result);
            }
    
        };
    
        SafeRunnable.run(runnable);
    
        return Boolean.valueOf(runnable.toString());    
    }
    
    /**
     * Prepara o texto recebido para uso em um tooltip de Hover para avisos do r-apre. Estes 
     * avisos vieram do Server em modo texto e sao indicados por 'LA:' (Lexico/AST) que nao sao 
     * processados pelo Welmeren Server. Os procedimentos abaixo ajustam a exibicao do texto
     * para desmebrar o aviso de sugestao de correcao dentro do texto do hoverText. 
     * Faz o debrou e gera a formatacao do texto para exibicao correta no componente de Hover.
     * 
     * @param hoverInfo - O texto que sera analizado para uso no tooltip
     * @return O novo texto preparado para o componente de tooltip ou o mesmo texto recebido caso
     * 		   nao seja necessario ser alterado.
     */
    public static String prepareLAHoverText(final String hoverInfo) {
    	String result = hoverInfo;
    	
    	if(hoverInfo != null) {
	    	String rawResult = hoverInfo.replaceAll("<[^>]*>", "");
	    	
	    	if(rawResult.startsWith("LA:")) {
	    		String[] parts = rawResult.split("\\|");
        		
        		if(parts.length == 2) {
        			result = hoverInfo.replace(rawResult,
 	        			parts[0].substring(3) + "</p><i>Sugest\u00e3o: </i><code style='font-family: Consolas; margin-left: 2em' >"+
    	        		parts[1] + "</code></p>"
        			);
        		}
	    	}
    	}
    	
    	return result;
    }
}
