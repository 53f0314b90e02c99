package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.osgi.messageservice.ApplyPatchMode;
import br.com.welmeren.osgi.messageservice.statusreturn.ApplyPatchReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.ValidationPatchReturn;
import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IFunctions;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IUserCredencial;
import br.com.welmeren.tds.server.connector.SourceInformation;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.job.TDSJob;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * ProcessPatchJob - Job de validação e aplicação de pacotes de atualização
 * (patches) no AppServer.
 */

public abstract class ProcessPatchJob extends TDSJob {

	private final ApplyPatchAttributes applyPatchAttributes;
	private static final String PATCH_NOT_SIGNED_MESSAGE = Messages.ProcessPatchJob_0;
	private ILog logger;
	private IAppServerConnector appServer;
	private IAppServerConnector rpcServer;
	private IProgressMonitor customMonitor;

	/**
	 * ProcessPatchJob.
	 * 
	 * @param name
	 * @param applyPatchAttributes
	 */
	public ProcessPatchJob(String name, ApplyPatchAttributes applyPatchAttributes) {
		super(name);
		this.applyPatchAttributes = applyPatchAttributes;
		// Marks this as a user-initiated Eclipse job, so its progress is shown to the user.
		setUser(true);
	}

	/**
	 * ILog getLogger.
	 * 
	 * @return
	 */
	public ILog getLogger() {
		return logger;
	}

	/**
	 * Atualiza o valor de logger.
	 * 
	 * @param logger Novo valor para logger.
	 */
	public void setLogger(final ILog logger) {
		this.logger = logger;
	}

	/**
	 * ApplyPatchAttributes.
	 * 
	 * @return
	 */
	public ApplyPatchAttributes getApplyPatchAttributes() {
		return applyPatchAttributes;
	}

	/**
	 * Permite ser definido um monitor customizado para acompanhamento da da
	 * execução do Job.</br>
	 * Isso é util quando é utilizado este Job como parte de outro Job no qual se
	 * deseja repassar o monitor que recebeu.
	 * 
	 * @param customMonitor monitor a ser utilizado
	 */
	public void setCustomMonitor(IProgressMonitor customMonitor) {
		this.customMonitor = customMonitor;
	}

	/**
	 * Recupera o monitor correto a ser utilizado pelo Job. Caso seja definido um
	 * monitor customizado é utilizado ele.
	 * 
	 * @param monitor monitor criado para execução do Job.
	 * @return Monitor correto a ser utilizado.
	 */
	public IProgressMonitor getMonitor(final IProgressMonitor monitor) {
		// A custom monitor always wins over the one the job received.
		return customMonitor != null ? customMonitor : monitor;
	}

	/**
	 * Conecta.
	 */
	@Override
	protected IStatus doConnect(IProgressMonitor monitor) throws Exception {
		// The connectors are cached here. Every other method uses the appServer field, so
		// doConnect must run first. rpcServer may stay null.
		appServer = applyPatchAttributes.getCurrentAppServer();
		rpcServer = applyPatchAttributes.getRpcServer();
		String environment = applyPatchAttributes.getEnvironment();

		// Define mensagem que será apresentada ao usuário
		logInfoMonitorConsole(monitor, String.format(Messages.ProcessPatchJob_1,
				appServer.getServerInfo().getAddress(), environment, appServer.getCredencial().getUser()));
		monitor.worked(5);

		// Se não estiver conectado então ele se conecta
		if (!appServer.isConnected()) {
			// Only an AppServer that is not already connected gets a DEBUG connection.
			appServer.connect(ConnType.DEBUG);
		}
		return Status.OK_STATUS;
	}

	/**
	 * Login.
	 * 
	 * @throws Exception
	 */
	protected void login() throws Exception {
		IAppServerConnector appServer;
		appServer = applyPatchAttributes.getCurrentAppServer();
		String environment = applyPatchAttributes.getEnvironment();

		authenticateConnection(appServer, environment);
	}

	/**
	 * <p>
	 * DoValidatePatchs.
	 * </p>
	 * 
	 * @param monitor
	 * @return The status of this execution
	 * @throws Exception
	 */
	protected IStatus doValidatePatchs(IProgressMonitor monitor) throws Exception {
		IStatus status = Status.OK_STATUS;
		logInfoMonitorConsole(monitor, Messages.ProcessPatchJob_2);
		int patchCount = 1;
		String environment = applyPatchAttributes.getEnvironment();
		List<ApplyPatchFileReturn> applyPatchFilesReturn = applyPatchAttributes.getApplyPatchFilesReturn();
		for (ApplyPatchFileReturn applyPatchFileReturn : applyPatchFilesReturn) {
			String patchFilename = applyPatchFileReturn.getPatchFile();
			logInformation(String.format(Messages.ProcessPatchJob_3, patchFilename, patchCount++,
					applyPatchFilesReturn.size()));
			// Monta nome para ser executado na pasta do Appserver
			String serverPatch = appServer.getTemporaryServerDir(environment) + File.separator
					+ SdkUtil.getNameFile(patchFilename);

			// Se estiver em máquina local ele envia o pacote para o Appserver
			if (applyPatchFileReturn.isLocal()) {
				// Verifica se o arquivo existe
				if (Files.notExists(Path.fromOSString(patchFilename).toFile().toPath(), LinkOption.NOFOLLOW_LINKS)) {
					// A missing local file ends validation of all remaining patches with ERROR.
					// With NOFOLLOW_LINKS, a symbolic link counts as present even if its target is
					// gone.
					return new Status(Status.ERROR, "br.com.welmeren.tds.sdk",
							String.format("Pacote de atualização não encontrado. Arquivo: %s", patchFilename));
				}
				IStatus sendStatus = sendPackageToServer(monitor, patchFilename, environment, applyPatchFileReturn);
				// Any status other than OK ends the loop here.
				if (!sendStatus.isOK()) {
					return sendStatus;
				}
			} else { // Define endereço local da pasta do Appserver
				// A non-local path already lies on the server and is validated where it is.
				serverPatch = patchFilename;
			}

			updateMonitorSubTask(monitor, applyPatchFileReturn, Messages.ProcessPatchJob_4, 2);

			if (monitor.isCanceled()) { // Cancelado
				System.out.println(Messages.ProcessPatchJob_5);
				return Status.CANCEL_STATUS;
			}

			ValidationPatchReturn vpr = appServer.validPatch(environment, serverPatch);

			applyPatchFileReturn.setValidationMessage(vpr.getReturnMessage());

			applyPatchFileReturn.setOldPrograms(vpr.getOldPrograms());

			ApplyPatchMode applyMode = applyPatchFileReturn.getApplyMode();
			String signatureMessage = validateSourceStampSignature(environment, serverPatch, applyPatchFileReturn,
					applyMode);

			if (monitor.isCanceled()) { // Cancelado
				return Status.CANCEL_STATUS;
			}

			// A CANCEL here does not stop the loop; the first status other than OK is kept and
			// returned.
			IStatus patchStatus = processValidationMessage(patchFilename, applyPatchFileReturn, signatureMessage);
			if (status.isOK()) {
				status = patchStatus;
			}
		}

		monitorDone(monitor);
		return status;
	}

	/**
	 * Aplica pacote.
	 * 
	 * @param monitor
	 * @return
	 * @throws Exception
	 */
	protected IStatus doApplyPatches(IProgressMonitor monitor) throws Exception {
		IStatus status = Status.OK_STATUS;

		logInfoMonitorConsole(monitor, Messages.ProcessPatchJob_6);
		int patchCount = 1;
		String environment = applyPatchAttributes.getEnvironment();
		String applyPatchMessage = null;
		List<ApplyPatchFileReturn> applyPatchFilesReturn = applyPatchAttributes.getApplyPatchFilesReturn();
		int total = applyPatchFilesReturn.size();
		for (ApplyPatchFileReturn applyPatchFileReturn : applyPatchFilesReturn) {
			// Se foi cancelada
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}

			String patchFilename = applyPatchFileReturn.getPatchFile();
			// a plain .ptm has no original file: its own name is shown
			String originalFile = applyPatchFileReturn.getOriginalFile() == null ? SdkUtil.getNameFile(patchFilename)
					: applyPatchFileReturn.getOriginalFile();
			String serverPatch;

			// Every record needs a non-null message type. Duplicates are skipped, but the counter
			// still advances, so numbering follows list position.
			if (applyPatchFileReturn.getMessageType().equals(ApplyPatchFileReturn.MessageType.DUPLICATE_FILE)) {
				patchCount++;
				logInformation(String.format(". Pacote ignorado por duplicidade. Pacote: %s", patchFilename));
				continue;
			}
			logInformation(String.format(Messages.ProcessPatchJob_7, originalFile, patchCount++, total));

			// Somente faz a combinação do nome se estiver em máquina local
			if (applyPatchFileReturn.isLocal()) {
				// Monta nome para ser executado na pasta do Appserver
				serverPatch = appServer.getTemporaryServerDir(environment) + File.separator
						+ SdkUtil.getNameFile(patchFilename);

				updateMonitorSubTask(monitor, applyPatchFileReturn, Messages.ProcessPatchJob_8, 2);

				// A false copy result and an exception both end the loop with an ERROR at the
				// status check below.
				try {
					if (!appServer.fileCopy(environment, patchFilename, serverPatch, false)) {
						String msg = String.format(Messages.ProcessPatchJob_9 + Messages.ProcessPatchJob_10,
								originalFile, serverPatch);
						status = new Status(Status.ERROR, "br.com.welmeren.tds.sdk", msg);
					}
				} catch (final Exception e) {
					applyPatchFileReturn.setValidationMessage(Messages.ProcessPatchJob_11);
					status = new Status(Status.ERROR, "br.com.welmeren.tds.sdk", Messages.ProcessPatchJob_12);
				}
			} else { // Define endereço local da pasta do Appserver
				serverPatch = patchFilename;
				updateMonitorSubTask(monitor, applyPatchFileReturn, Messages.ProcessPatchJob_13, 2);
			}

			if (!status.isOK()) {
				return status;
			}

			status = validateApplyPatchProcess(monitor, applyPatchFileReturn, environment, serverPatch);

			if (!status.isOK()) {
				// Propaga a mensagem de alerta
				return status;
			}

			updateMonitorSubTask(monitor, applyPatchFileReturn, Messages.ProcessPatchJob_14, 4);

			// Solicita para o Appserver aplicar o patch
			// Confirma se foi aplicado com sucesso ou não
			// Verifica se o usuário forçou a aplicação do pacote
			ApplyPatchReturn ar = appServer.applyPatch(environment, serverPatch,
					applyPatchFileReturn.getApplyMode() == ApplyPatchMode.APPLY_ALL);
			applyPatchMessage = ar.getReturnMessage();
			applyPatchFileReturn.setValidationMessage(applyPatchMessage);
			// Se aplicou com sucesso
			if (ar.isOperationOk()) {
				logInformation(String.format(Messages.ProcessPatchJob_15, patchFilename));
				applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.OK);
			} else { // Se houve erro na aplicação do pacote
				logInformation(String.format(Messages.ProcessPatchJob_17, patchFilename, applyPatchMessage));
				applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.ERROR);
				updateMonitorSubTask(monitor, applyPatchFileReturn, applyPatchMessage, 2);
				// A failed apply stops the remaining patches with CANCEL. The cleanup after the
				// loop runs only when every patch was applied or skipped.
				status = new Status(Status.CANCEL, "br.com.welmeren.tds.sdk", applyPatchMessage);
				return status;
			}

			updateMonitorSubTask(monitor, applyPatchFileReturn, Messages.ProcessPatchJob_16, 2);
		}
		// Limpa arquivos desnecessários
		applyPatchAttributes.getCurrentAppServer().cleanUp(environment, CleanUpType.CLEANUP_PATCH.getType());
		return status;
	}

	/**
	 * Desconecta.
	 */
	@Override
	protected IStatus doDisconnect(final IProgressMonitor monitor) throws Exception {
		String environment = applyPatchAttributes.getEnvironment();
		// This log reads the appServer field, so it must come before the field is cleared.
		logInfoMonitorConsole(monitor, String.format(Messages.ProcessPatchJob_18, appServer.getServerInfo().getAddress(),
				environment));

		monitor.worked(5);

		appServer = null;
		rpcServer = null;
		// Disconnecting goes through the attributes, not the cleared field.
		if (applyPatchAttributes.getCurrentAppServer().isConnected()) {
			applyPatchAttributes.getCurrentAppServer().disconnect();
		}

		return Status.OK_STATUS;
	}

	/**
	 * Send package to Appserver.
	 * 
	 * @param monitor
	 * @param patchFilename
	 * @param environment
	 * @param applyPatchFileReturn
	 * @return The status of this execution
	 * @throws Exception
	 */
	private IStatus sendPackageToServer(IProgressMonitor monitor, String patchFilename, String environment,
			ApplyPatchFileReturn applyPatchFileReturn) throws Exception {
		IStatus status = Status.OK_STATUS;
		String fileName = "";

		fileName = SdkUtil.getNameFile(patchFilename);

		// Monta nome para ser executado na pasta do Appserver
		String serverPatch = appServer.getTemporaryServerDir(environment) + File.separator + fileName;

		// Define mensagem para o monitor
		updateMonitorSubTask(monitor, applyPatchFileReturn, Messages.ProcessPatchJob_19, 0);

		if (monitor.isCanceled()) { // Cancelado
			return Status.CANCEL_STATUS;
		}

		String errorMessage = Messages.ProcessPatchJob_20;
		try {
			// A false copy result gives ERROR without touching the record. An exception also
			// stores the message on the record.
			if (!appServer.fileCopy(environment, patchFilename, serverPatch, false)) {
				status = new Status(Status.ERROR, "br.com.welmeren.tds.sdk", errorMessage);
			}
		} catch (final Exception e) {
			applyPatchFileReturn.setValidationMessage(errorMessage);
			updateMonitorSubTask(monitor, applyPatchFileReturn, Messages.ProcessPatchJob_21, 0);
			status = new Status(Status.ERROR, "br.com.welmeren.tds.sdk", Messages.ProcessPatchJob_22);
		}
		return status;
	}

	/**
	 * Valida.
	 * 
	 * @param monitor
	 * @param applyPatchFileReturn
	 * @param environment
	 * @param serverPatch
	 * @return status da validação; um status diferente de OK indica que o pacote
	 *         não deve ser aplicado.
	 * @throws Exception
	 */
	private IStatus validateApplyPatchProcess(IProgressMonitor monitor, ApplyPatchFileReturn applyPatchFileReturn,
			String environment, String serverPatch) throws Exception {
		IStatus status = Status.OK_STATUS;

		if (monitor.isCanceled()) { // Cancelado
			return Status.CANCEL_STATUS;
		}

		// The mode is read before validatePackageInServer, which may replace it with APPLY_ALL.
		// The caller's choice decides which checks run below, while the server-derived mode drives
		// the signature check.
		ApplyPatchMode originalApplyMode = applyPatchFileReturn.getApplyMode();
		ValidationPatchReturn vpr = validatePackageInServer(monitor, applyPatchFileReturn, environment, serverPatch);

		ApplyPatchMode applyMode = vpr.getApplyPatchMode();
		String signatureMessage = "";
		if (!ApplyPatchMode.UNSIGNED.equals(originalApplyMode)) {
			// Verifica se o source Stamp está ativo
			signatureMessage = validateSourceStampSignature(environment, serverPatch, applyPatchFileReturn, applyMode);
		}

		if (!ApplyPatchMode.APPLY_ALL.equals(originalApplyMode)) {
			String validationMessage = verifyOlderSourcesInPackage(applyMode, vpr, applyPatchFileReturn);

			// The older-sources check takes priority. The signature check runs only when it found
			// nothing. Any non-empty message cancels this patch.
			if (validationMessage == null) {
				// Verifica se o usuário optou por não verificar assinaturas e
				// se o pacote está assinado corretamente.
				validationMessage = verifyCriticalSignedPatch(applyPatchFileReturn, signatureMessage);
			}
			// verifica se a mensagem de problema não está vazia.
			if (validationMessage != null && !validationMessage.isEmpty()) {
				status = getCancelStatus(applyPatchFileReturn, validationMessage, monitor);
			}
		}

		return status;
	}

	/**
	 * Obtém um status de cancelamento da execução do pacote por causa do erro
	 * encontrado.
	 * 
	 * @param applyPatchFileReturn
	 * @param validationMessage
	 * @param monitor
	 * @return
	 */
	private IStatus getCancelStatus(final ApplyPatchFileReturn applyPatchFileReturn, final String validationMessage,
			final IProgressMonitor monitor) {
		logInformation(
				String.format(Messages.ProcessPatchJob_26, applyPatchFileReturn.getPatchFile(), validationMessage));
		applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.WARNING);
		// A cancelled patch is marked WARNING with mode VALIDATE_ERROR, so the caller can tell it
		// apart from one that failed to apply.
		applyPatchFileReturn.setApplyMode(ApplyPatchMode.VALIDATE_ERROR);

		updateMonitorSubTask(monitor, applyPatchFileReturn, validationMessage, 0);

		return new Status(Status.CANCEL, "br.com.welmeren.tds.sdk", validationMessage);
	}

	/**
	 * Verifica se o patch é assinado corretamente.
	 * 
	 * @param applyPatchFileReturn
	 * @param signatureMessage
	 */
	private String verifyCriticalSignedPatch(final ApplyPatchFileReturn applyPatchFileReturn,
			final String signatureMessage) {
		String validationMessage = null;
		// A signature message counts only for an unsigned patch. An empty one is returned but
		// ignored by the caller.
		if (!applyPatchFileReturn.isPatchSigned() && signatureMessage != null) {
			applyPatchFileReturn.setValidationMessage(signatureMessage);
			validationMessage = signatureMessage;
		}
		return validationMessage;
	}

	/**
	 * Verifica solicitação no pacote de fontes mais recentes.
	 * 
	 * @param applyMode
	 * @param vpr
	 * @param applyPatchFileReturn
	 */
	private String verifyOlderSourcesInPackage(final ApplyPatchMode applyMode, final ValidationPatchReturn vpr,
			final ApplyPatchFileReturn applyPatchFileReturn) {
		String validationMessage = null;
		// Older programs block only in VALIDATE_PATCH mode. The record keeps the RPO constant,
		// while the caller receives a different message.
		if (applyMode != null && applyMode.equals(ApplyPatchMode.VALIDATE_PATCH) && vpr.getOldPrograms() != null
				&& !vpr.getOldPrograms().isEmpty()) {
			String warningMessage = ApplyPatchFileReturn.RPO_CONTAINS_MORE_RECENT_OBJECTS;
			applyPatchFileReturn.setValidationMessage(warningMessage);
			validationMessage = Messages.ProcessPatchJob_24;
		}
		return validationMessage;
	}

	/**
	 * Valida pacote no Appserver.
	 * 
	 * @param monitor
	 * @param applyPatchFileReturn
	 * @param environment
	 * @param serverPatch
	 * @return
	 * @throws Exception
	 */
	private ValidationPatchReturn validatePackageInServer(IProgressMonitor monitor,
			ApplyPatchFileReturn applyPatchFileReturn, String environment, String serverPatch) throws Exception {
		updateMonitorSubTask(monitor, applyPatchFileReturn, Messages.ProcessPatchJob_23, 2);

		ValidationPatchReturn vpr = appServer.validPatch(environment, serverPatch);

		applyPatchFileReturn.setValidationMessage(vpr.getReturnMessage());

		applyPatchFileReturn.setOldPrograms(vpr.getOldPrograms());

		// No older programs means nothing in the RPO is newer, so the patch is switched to
		// APPLY_ALL.
		if (vpr.getOldPrograms() == null || vpr.getOldPrograms().isEmpty()) {
			applyPatchFileReturn.setApplyMode(ApplyPatchMode.APPLY_ALL);
		}
		ApplyPatchMode applyMode = applyPatchFileReturn.getApplyMode();
		vpr.setApplyPatchMode(applyMode);
		return vpr;
	}

	/**
	 * Autentica quando é necessário prover usuário e senha de acesso ao servidor.
	 * 
	 * @param appServer
	 * @param environment
	 * @throws Exception
	 */
	private void authenticateConnection(final IAppServerConnector appServer, final String environment)
			throws Exception {
		// These keys are what login receives. A false reply throws IllegalStateException and stops
		// the job.
		Map<String, String> dataMap = new HashMap<>();
		IUserCredencial credencial = appServer.getCredencial();
		dataMap.put("username", credencial.getUser());
		dataMap.put("password", credencial.getPassword());
		dataMap.put("environment", environment);

		boolean validateUser = appServer.login(dataMap);

		if (!validateUser) {
			throw new IllegalStateException(Messages.ProcessPatchJob_30);
		}
	}

	/**
	 * Log util.
	 * 
	 * @param message
	 */
	private void logInformation(final String message) {
		TdsLogging.getDefault().logInformation(message);
	}

	/**
	 * Valida se patch segue todas as diretrizes da ferramenta de analise de fontes
	 * Framework.
	 * 
	 * @param environment
	 * @param serverPatch
	 * @param applyPatchFileReturn
	 * @param validateing          Se está em validação de código
	 * @return
	 * @throws Exception
	 */
	private String validateFWChkPatch(String environment, String serverPatch,
			ApplyPatchFileReturn applyPatchFileReturn, boolean validateing) throws Exception {
		String warningMessage = null;
		String build = appServer.getBuild();
		// The RPO check runs only for builds that SdkUtil.isFWChkPatchVersion accepts. Otherwise
		// this returns null.
		boolean inRange = SdkUtil.isFWChkPatchVersion(build);

		if (inRange) {
			try {
				// An empty function list skips the whole check and returns null. If the lookup
				// throws, the trace is printed and the check still goes on.
				IFunctions functionsRPO = appServer.getFunctionsRPO(environment, "FWCHKPATCH");
				if (functionsRPO.getFunctions().isEmpty()) {
					return null;
				}
			} catch (Exception ed) {
				ed.printStackTrace();
			}

			SourceInformation sourceInformation = null;
			List<SourceInformation> patchInfo = appServer.getPatchInfo(environment, serverPatch);
			List<Object> sources = new ArrayList<>();
			for (SourceInformation si : patchInfo) {
				// The name is compared ignoring case. If several entries match, the last one is
				// used. With no match, FWChkPatch is never called.
				if (si.getName().equalsIgnoreCase("FW_RESOURCE_PKMK.PNG")) {
					sourceInformation = si;
				}

				List<Object> aux = new ArrayList<>();
				aux.add(si.getName());
				aux.add(si.getDate());
				sources.add(aux);
			}

			if (sourceInformation == null) {
				return warningMessage;
			}

			logInformation(Messages.ProcessPatchJob_27);
			String content = appServer.getPatchResBase64(environment, serverPatch, sourceInformation.getName());
			List<String> empFils = appServer.getEmpFils(environment);

			List<Object> params = new ArrayList<>();
			List<Object> empFilCodes = new ArrayList<>();
			for (String empFil : empFils) {
				String[] aux = empFil.split("\\|");
				ArrayList<Object> element = new ArrayList<>();
				// Each entry must hold a '|' with at least two characters after it, or this
				// throws. For example, "X|0102" yields ["01", "02"].
				element.add(aux[1].substring(0, 2));
				element.add(aux[1].substring(2));
				empFilCodes.add(element);
			}

			if (content != null && !content.isEmpty()) {
				params.add(content);
			}
			// The content is added only when non-empty, so the list holds four or five items. The
			// flag is true when applying and false when only validating.
			params.add(!validateing);
			params.add(sources);
			params.add(environment);
			params.add(empFilCodes);
			boolean disconnect = false;
			// The RPC connector is built from the AppServer's server info only when none was
			// supplied.
			if (rpcServer == null && appServer != null) {
				rpcServer = SdkUtil.toRpcConnector(appServer.getServerInfo());
			}

			// disconnect is set only when the connection is opened here, so a connection owned by
			// the caller is never closed below.
			if (!rpcServer.isConnected()) {
				rpcServer.connect(ConnType.RPC);
				rpcServer.startApp(environment, "");

				disconnect = true;
			}

			Object result;
			try {
				result = rpcServer.callProcEx(environment, "FWChkPatch", params);
			} finally {
				if (disconnect) {
					// fecha a conexão RPC aberta por este método
					rpcServer.disconnect();
				}
			}

			// A null result gives no message. A result that is not a list gives a generic warning.
			// A non-empty list is joined with newlines into the message.
			if (result != null) {
				if (!(result instanceof List<?>)) {
					warningMessage = Messages.ProcessPatchJob_38;
				} else if (!((List) result).isEmpty()) { // Se houver erros

					warningMessage = SdkUtil.join(((List) result).toArray(), "\n");
					logInformation(String.format(Messages.ProcessPatchJob_40, warningMessage));
				}
			}

		}
		return warningMessage;
	}

	/**
	 * Valida se pacote está assinado corretamente pelo Appserver verificando o
	 * Source Stamp e depois pela ferramenta do fwchkpatch do RPO.
	 * 
	 * @param environment
	 * @param serverPatch
	 * @param applyPatchFileReturn
	 * @return
	 * @throws Exception
	 */
	private String validateSourceStampSignature(String environment, String serverPatch,
			ApplyPatchFileReturn applyPatchFileReturn, ApplyPatchMode applyMode) throws Exception {
		String warningMessage = null;

		boolean isInstalled = SdkActivator.getDefault().isSourceStampInstalled();

		if (isInstalled && SdkUtil.isEnabledSourceStamp(appServer)) {
			ValidationPatchReturn validPatch2 = appServer.validPatch2(environment, serverPatch);
			// A null reply from validPatch2 is treated as unsigned.
			boolean signed = validPatch2 != null ? validPatch2.isSigned() : false;
			applyPatchFileReturn.setPatchSigned(signed);

			// An unsigned patch is flagged only when the user has not accepted unsigned patches.
			// Its mode is then forced to UNSIGNED, and a later validateApplyPatchProcess skips the
			// signature check for it.
			if (!signed && !applyPatchFileReturn.isAcceptUnsignedPatch()) {
				warningMessage = PATCH_NOT_SIGNED_MESSAGE;
				applyPatchFileReturn.setPatchSigned(false);
				// Força o pacote a ser aplicado na seção UNSIGNED, pois ele não está assinado
				applyPatchFileReturn.setApplyMode(ApplyPatchMode.UNSIGNED);
			}
		}
		// Executa a validação do fwchkpatch do RPO
		if ((warningMessage == null || warningMessage.isEmpty()) && applyMode != null) {
			warningMessage = validateFWChkPatch(environment, serverPatch, applyPatchFileReturn,
					applyMode.equals(ApplyPatchMode.VALIDATE_PATCH));
		}

		return warningMessage;
	}

	private IStatus processValidationMessage(String patchFilename, ApplyPatchFileReturn applyPatchFileReturn,
			String signatureMessage) {
		String validationMessage = applyPatchFileReturn.getValidationMessage();
		ApplyPatchMode applyMode = applyPatchFileReturn.getApplyMode();

		// With no mode or VALIDATE_PATCH, messages only mark the record, checked in this order:
		// server message, then signature, then older programs. Any other mode turns a non-empty
		// server message into a CANCEL status.
		if (applyMode == null || applyMode == ApplyPatchMode.VALIDATE_PATCH) {
			if (validationMessage != null && !validationMessage.isEmpty()) {
				logInformation(validationMessage);
				applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.ERROR);
			} else if (!applyPatchFileReturn.isPatchSigned() && signatureMessage != null) {
				applyPatchFileReturn.setValidationMessage(signatureMessage);
				applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.NOT_SIGNED);

				// Define mensagem para ser apresentada no log
				logInformation(Messages.ProcessPatchJob_43 + Messages.ProcessPatchJob_44);
			} else if (applyPatchFileReturn.getOldPrograms() != null && !applyPatchFileReturn.getOldPrograms().isEmpty()) {
				logInformation(Messages.ProcessPatchJob_45 + ApplyPatchFileReturn.RPO_CONTAINS_MORE_RECENT_OBJECTS);
				logInformation(String.format("Arquivo: %s", patchFilename));
				// Each column is padded and cut to its width. For example, a 15-character source
				// name shows only its first 12 characters. Each older-program entry must have at
				// least three elements.
				logInformation(String.format("%-12.12s %-21.21s %-21.21s", "Fonte", "Pacote", "RPO"));
				for (final String[] program : applyPatchFileReturn.getOldPrograms()) {
					logInformation(String.format("%-12.12s %-21.21s %-21.21s", program[0], program[1], program[2]));
				}
				applyPatchFileReturn.setValidationMessage(ApplyPatchFileReturn.RPO_CONTAINS_MORE_RECENT_OBJECTS);
				applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.WARNING);
				applyPatchFileReturn.setApplyMode(ApplyPatchMode.VALIDATE_PATCH);
			} else {
				applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.OK);
			}
		} else {
			if (validationMessage != null && !validationMessage.isEmpty()) {
				String msg = String.format(Messages.ProcessPatchJob_42, patchFilename,
						applyPatchFileReturn.getValidationMessage());
				applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.ERROR);
				return new Status(Status.CANCEL, "br.com.welmeren.tds.sdk", msg);
			} else {
				logInformation(String.format(Messages.ProcessPatchJob_41, patchFilename));
				applyPatchFileReturn.setMessageType(ApplyPatchFileReturn.MessageType.OK);
			}
		}
		return Status.OK_STATUS;
	}

	private void logInfoMonitorConsole(IProgressMonitor monitor, String message) {
		monitor.subTask(message);
		logInformation(message);
	}
}
