#!/usr/bin/env python3
"""Build step run by Maven in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied to target/aars (runtime) and target/aars-test (test),
makes their resources readable by Debian's aapt (v1), runs one aapt call for the app and its AARs
(R sources to target/generated-sources/r, resources to target/resources.ap_), puts every classes.jar and
libs/*.jar into target/classes or target/test-classes, and writes the test_config.properties with which
Robolectric finds the app's manifest, resources and assets.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(aar_dir, out_root, classes_dir):
    units = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(out_root, name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            fix_resources(os.path.join(out, 'res'))
        jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith('.class') and not member.startswith('META-INF/'):
                            z.extract(member, classes_dir)
        units.append(out)
    return units


def fix_resources(res):
    """Rewrites the resource syntax that aapt v1 rejects."""
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = re.sub(r'^.*android:lStar.*$\n?', '', text, flags=re.M)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
        if os.path.basename(os.path.dirname(path)).startswith(('layout', 'drawable', 'anim', 'animator',
                                                                 'menu', 'xml', 'transition', 'navigation')):
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


def manifest_package(unit):
    path = os.path.join(unit, 'AndroidManifest.xml')
    if not os.path.isfile(path):
        return None
    with open(path, encoding='utf-8') as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def main():
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    units = unpack(os.path.join(TARGET, 'aars'), os.path.join(TARGET, 'aar'), classes)
    unpack(os.path.join(TARGET, 'aars-test'), os.path.join(TARGET, 'aar-test'), test_classes)

    gen = os.path.join(TARGET, 'generated-sources', 'r')
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(BASE, 'src', 'main', 'res')]
    packages = []
    for unit in units:
        res = os.path.join(unit, 'res')
        if os.path.isdir(res) and os.listdir(res):
            cmd += ['-S', res]
            pkg = manifest_package(unit)
            if pkg and pkg not in packages and pkg != 'com.sylalin.epos':
                packages.append(pkg)
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_')]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    subprocess.run(cmd, check=True)

    # aapt v1 drops android:lStar; give the R field the value of the app's own lStar attribute.
    for r in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        with open(r, encoding='utf-8') as f:
            text = f.read()
        m = re.search(r'int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace('public static final int ColorStateListItem_lStar',
                                'public static final int ColorStateListItem_android_lStar=%s;\n'
                                '        public static final int ColorStateListItem_lStar' % m.group(1))
            with open(r, 'w', encoding='utf-8') as f:
                f.write(text)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % os.path.join(BASE, 'src', 'main', 'assets'))
        f.write('android_custom_package=com.sylalin.epos\n')


if __name__ == '__main__':
    sys.exit(main())
