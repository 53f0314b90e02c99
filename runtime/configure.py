#!/usr/bin/env python3
"""Writes the Equinox configuration (config.ini and simpleconfigurator's bundles.info) for the bundles
in a plugins folder.  Usage: configure.py PLUGINS_DIR CONFIGURATION_DIR"""
import os
import sys
import zipfile

# bundles started by the framework itself, with their start level
PLATFORM_START = {
    'org.eclipse.equinox.simpleconfigurator': 1,
    'org.eclipse.equinox.common': 2,
    'org.eclipse.equinox.event': 2,
    'org.apache.felix.scr': 2,
    'org.eclipse.core.runtime': 4,
}
# the project's bundles all start: the notification center first, since the others look its service up,
# then the startup bundle, whose product check the others call; a bundle with a lazy activation policy
# (its activator needs the workbench) starts on its first use instead
PROJECT_PREFIX = 'br.com.welmeren.'
PROJECT_FIRST = {'br.com.welmeren.osgi.notificationcenter': 4, 'br.com.welmeren.tds.startup': 5}
PROJECT_LEVEL = 6


def manifest(jar):
    if os.path.isdir(jar):
        with open(os.path.join(jar, 'META-INF', 'MANIFEST.MF'), encoding='utf-8', errors='replace') as f:
            text = f.read()
    else:
        with zipfile.ZipFile(jar) as z:
            try:
                text = z.read('META-INF/MANIFEST.MF').decode('utf-8', 'replace')
            except KeyError:
                return {}
    headers, key = {}, None
    for line in text.replace('\r\n', '\n').split('\n'):
        if line.startswith(' ') and key:
            headers[key] += line[1:]
        elif ':' in line:
            key, value = line.split(':', 1)
            headers[key] = value.strip()
    return headers


def main(plugins, configuration):
    plugins = os.path.abspath(plugins)
    lines, simpleconfigurator = ['#version=1'], None
    for name in sorted(os.listdir(plugins)):
        jar = os.path.join(plugins, name)
        # a bundle is a jar, or a folder (Eclipse-BundleShape: dir) holding its manifest
        if not name.endswith('.jar') and not os.path.isfile(os.path.join(jar, 'META-INF', 'MANIFEST.MF')):
            continue
        headers = manifest(jar)
        bsn = headers.get('Bundle-SymbolicName', '').split(';')[0].strip()
        if not bsn or bsn == 'org.eclipse.osgi':
            continue
        version = headers.get('Bundle-Version', '0.0.0')
        if bsn in PLATFORM_START:
            level, start = PLATFORM_START[bsn], 'true'
        elif bsn.startswith(PROJECT_PREFIX):
            lazy = headers.get('Bundle-ActivationPolicy', '').startswith('lazy')
            level, start = PROJECT_FIRST.get(bsn, PROJECT_LEVEL), 'false' if lazy else 'true'
        else:
            level, start = 4, 'false'
        if bsn == 'org.eclipse.equinox.simpleconfigurator':
            simpleconfigurator = jar
        lines.append('%s,%s,file:%s,%d,%s' % (bsn, version, jar + ('/' if os.path.isdir(jar) else ''), level, start))
    os.makedirs(os.path.join(configuration, 'org.eclipse.equinox.simpleconfigurator'), exist_ok=True)
    with open(os.path.join(configuration, 'org.eclipse.equinox.simpleconfigurator', 'bundles.info'), 'w') as f:
        f.write('\n'.join(lines) + '\n')
    with open(os.path.join(configuration, 'config.ini'), 'w') as f:
        f.write('osgi.bundles=reference\\:file\\:%s@1\\:start\n' % simpleconfigurator)
        f.write('org.eclipse.equinox.simpleconfigurator.configUrl=file\\:org.eclipse.equinox.simpleconfigurator/bundles.info\n')
        f.write('osgi.bundles.defaultStartLevel=4\n')
        f.write('osgi.startLevel=6\n')
        f.write('osgi.configuration.cascaded=false\n')
        f.write('eclipse.product=br.com.welmeren.tds.startup.product\n')
        f.write('org.osgi.framework.bootdelegation=org.xml.sax,org.xml.sax.*,javax.xml.*,org.w3c.dom.*\n')


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
