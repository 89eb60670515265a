#!/usr/bin/env python3
"""Resource step of the Maven build (called by antrun in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path,
rewrites the aapt2-only syntax of their res for Debian's aapt 1, and runs aapt over src/main/res
with the libraries' res: R classes (com.zalvivo and each library's, non-final ids) and the
resource apk that Robolectric reads through test_config.properties.
usage: build_res.py <basedir> <build directory> [skip: true reuses the last build's output]
"""
import os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
if len(sys.argv) > 3 and sys.argv[3] == 'true' and os.path.isfile(os.path.join(target, 'app-res.apk')):
    sys.exit(0)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
unpacked = os.path.join(target, 'aar', 'unpacked')
shutil.rmtree(unpacked, ignore_errors=True)


def unpack(kind, classes_dir):
    src = os.path.join(target, 'aar', kind)
    out = []
    if not os.path.isdir(src):
        return out
    os.makedirs(classes_dir, exist_ok=True)
    for name in sorted(os.listdir(src)):
        if not name.endswith('.aar'):
            continue
        d = os.path.join(unpacked, kind, name[:-4])
        with zipfile.ZipFile(os.path.join(src, name)) as z:
            z.extractall(d)
        jars = [os.path.join(d, 'classes.jar')]
        libs = os.path.join(d, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for j in jars:
            if os.path.isfile(j):
                with zipfile.ZipFile(j) as z:
                    for m in z.namelist():
                        if m.endswith('/') or m.endswith('module-info.class') or m.startswith('META-INF/versions/'):
                            continue
                        z.extract(m, classes_dir)
        out.append(d)
    return out


main_aars = unpack('main', os.path.join(target, 'classes'))
unpack('test', os.path.join(target, 'test-classes'))

# aapt 1 knows the framework of API 29: resources of newer API levels are left out.
NEWER = re.compile(r'-v(3\d|[4-9]\d)$')
macros = {}
for d in main_aars:
    res = os.path.join(d, 'res')
    if not os.path.isdir(res):
        continue
    for sub in os.listdir(res):
        if NEWER.search(sub):
            shutil.rmtree(os.path.join(res, sub))
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()

ENUM_ATTR = re.compile(r'\n?[ \t]*<attr (?:format="[^"]*" )?name="([^":]+)"(?: format="[^"]*")?>.*?</attr>', re.S)
enum_attrs = set()
for d in main_aars:
    res = os.path.join(d, 'res')
    if not os.path.isdir(res):
        continue
    seen = set()
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            if os.path.basename(root).startswith('values'):
                new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
                new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
                new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
                # an enum or flag attr that an earlier library defines already is defined once
                new = ENUM_ATTR.sub(lambda m: '' if m.group(1) in enum_attrs else (seen.add(m.group(1)) or m.group(0)), new)
            elif os.path.basename(root).startswith('layout'):
                new = new.replace('="@id/', '="@+id/')
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)
    enum_attrs |= seen

# android:lStar (API 31) is read by androidx.core's styleables: declared with its real id.
extras = os.path.join(target, 'aapt', 'framework-extras')
os.makedirs(os.path.join(extras, 'res', 'values'), exist_ok=True)
with open(os.path.join(extras, 'AndroidManifest.xml'), 'w') as f:
    f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
with open(os.path.join(extras, 'res', 'values', 'public.xml'), 'w') as f:
    f.write('<resources>\n  <attr name="lStar" format="float"/>\n'
            '  <public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n')
extras_apk = os.path.join(target, 'aapt', 'framework-extras.apk')


def aapt(args):
    p = subprocess.run(['aapt'] + args, capture_output=True, text=True)
    err = '\n'.join(l for l in (p.stdout + p.stderr).splitlines() if not re.search(r'is beyond type entryCount|entry count inconsistent|nothing matches overlay', l))
    if err.strip():
        print(err)
    if p.returncode:
        sys.exit('aapt failed')


aapt(['package', '-f', '-x', '-M', os.path.join(extras, 'AndroidManifest.xml'), '-S', os.path.join(extras, 'res'),
      '-I', FRAMEWORK, '-F', extras_apk])

packages, res_dirs = [], []
for d in main_aars:
    if os.path.isdir(os.path.join(d, 'res')):
        res_dirs.append(os.path.join(d, 'res'))
    rtxt = os.path.join(d, 'R.txt')
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        packages.append(re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1))
# com.elvoro.calendarview's widget reads its resources through an R of its own package.
packages.append('com.elvoro.calendarview')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')
r_dir = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
args = ['package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', manifest]
if os.path.isdir(app_res):
    args += ['-S', app_res]
for r in res_dirs:
    args += ['-S', r]
args += ['-I', FRAMEWORK, '-I', extras_apk, '--extra-packages', ':'.join(sorted(set(packages))),
         '-J', r_dir, '-F', os.path.join(target, 'app-res.apk')]
aapt(args)
# The app's own ids are constants (its code switches on them); the libraries' R classes stay non-final.
for pkg in ('com/zalvivo', 'com/elvoro/calendarview'):
    r = os.path.join(r_dir, pkg, 'R.java')
    text = open(r, encoding='utf-8').read()
    open(r, 'w', encoding='utf-8').write(text.replace('public static int ', 'public static final int '))

conf = os.path.join(target, 'generated-test-resources', 'robolectric', 'com', 'android', 'tools')
os.makedirs(conf, exist_ok=True)
with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zalvivo\n'
            % (manifest, os.path.join(target, 'app-res.apk')))
