package LorreLor;

/**
 * Stand-in for the licence service that the coreInstallLicense operation (SYS_ACTIVATELICENSE,
 * SYS_INSTALLTRIALLICENSE) reaches. The real service cannot be had here; this one always refuses,
 * whatever it is given, and installs nothing.
 */
final class LicenseServiceStandIn implements ConnectionListener
{
	@Override
	public void execute(ConnectorRequest request) throws ConnectorException
	{
		throw ErrorFactory.create(ErrorCategory.REMOTE, 403, "The licence service refused the request: no licence can be installed or activated.");
	}
}
