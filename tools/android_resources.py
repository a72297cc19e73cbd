#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs' classes on the class paths, compiles the app's and the
AARs' resources with Debian's aapt into the resources apk that Robolectric loads, writes the R classes
(fr.solbera.receipt's, and one extending it for every module and AAR package) and Robolectric's
test_config.properties; and points the Parcelize compiler plugin, published for the shaded compiler only, at
the unshaded compiler's class names so that its diagnostics can be reported."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
APP = 'fr.solbera.receipt'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MODULES = ['accountantrequests', 'admin', 'aggregation', 'billers', 'components', 'core', 'customers', 'dashboards',
           'data', 'designsystem', 'documents', 'domain', 'feedback', 'home', 'invoices', 'login', 'networkblocked',
           'newdocument', 'pdf', 'picker', 'quickactions', 'registries', 'remediation', 'report', 'security',
           'settings', 'splash', 'subscription', 'transactions', 'wallet', 'wallettransfer']


def extract_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                with zipfile.ZipFile(z.open(n)) as jar:
                    for m in jar.namelist():
                        if m.endswith('.class') or (m.startswith('META-INF/') and m.endswith('.kotlin_module')) \
                                or (m.startswith('META-INF/services/')):
                            if not m.endswith('/'):
                                dest = os.path.join(out, m)
                                os.makedirs(os.path.dirname(dest), exist_ok=True)
                                with open(dest, 'wb') as f:
                                    f.write(jar.read(m))


def unshade(jar):
    """Rewrites org/jetbrains/kotlin/com/intellij to com/intellij in every class file's constant pool."""
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    out = jar + '.tmp'
    with zipfile.ZipFile(jar) as zin, zipfile.ZipFile(out, 'w', zipfile.ZIP_DEFLATED) as zout:
        for info in zin.infolist():
            data = zin.read(info.filename)
            if info.filename.endswith('.class'):
                count = int.from_bytes(data[8:10], 'big')
                parts, i, n = [data[:10]], 10, 1
                while n < count:
                    tag = data[i]
                    if tag == 1:
                        length = int.from_bytes(data[i + 1:i + 3], 'big')
                        text = data[i + 3:i + 3 + length].replace(b'org/jetbrains/kotlin/com/intellij', b'com/intellij')
                        parts.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
                        i += 3 + length
                    else:
                        parts.append(data[i:i + 1 + sizes[tag]])
                        i += 1 + sizes[tag]
                    n += 2 if tag in (5, 6) else 1
                data = b''.join(parts) + data[i:]
            zout.writestr(info, data)
    os.replace(out, jar)


def sanitize(res):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = val.strip()
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        s = open(f, encoding='utf-8').read()
        o = s
        s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
        s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
        s = re.sub(r'<item name="android:lStar">[^<]*</item>', '', s)
        s = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr((?: [a-z]+="[^"]*")*?) format="[^"]*"((?: [a-z]+="[^"]*")*?) name="(android:[^"]+)"', r'<attr\1\2 name="\3"', s)
        s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
        s = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', s)
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', manifest)
    return m.group(1) if m else None


def main():
    unshade(os.path.join(T, 'plugins', 'kotlin-parcelize-compiler.jar'))
    main_aars = sorted(glob.glob(os.path.join(T, 'aars', 'main', '*.aar')))
    names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(T, 'aars', 'test', '*.aar'))) if os.path.basename(a) not in names]
    for a in main_aars:
        extract_classes(a, os.path.join(T, 'classes'))
    for a in test_aars:
        extract_classes(a, os.path.join(T, 'test-classes'))
    work = os.path.join(T, 'aar-res')
    shutil.rmtree(work, ignore_errors=True)
    assets = os.path.join(T, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    if os.path.isdir(os.path.join(ROOT, 'src', 'main', 'assets')):
        shutil.copytree(os.path.join(ROOT, 'src', 'main', 'assets'), assets, dirs_exist_ok=True)
    res_dirs, packages = [], set()
    for a in main_aars + test_aars:
        d = os.path.join(work, os.path.basename(a)[:-4])
        with zipfile.ZipFile(a) as z:
            for n in z.namelist():
                if n.startswith(('res/', 'assets/')) or n == 'AndroidManifest.xml':
                    if not n.endswith('/'):
                        z.extract(n, d)
        if os.path.isfile(os.path.join(d, 'AndroidManifest.xml')):
            p = package_of(open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
            if p:
                packages.add(p)
        if os.path.isdir(os.path.join(d, 'assets')):
            shutil.copytree(os.path.join(d, 'assets'), assets, dirs_exist_ok=True)
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            sanitize(os.path.join(d, 'res'))
            res_dirs.append(os.path.join(d, 'res'))
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    all_res = ([app_res] if os.path.isdir(app_res) else []) + res_dirs
    ids = set()
    for r in all_res:
        for f in glob.glob(os.path.join(r, '*', '*.xml')):
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', open(f, encoding='utf-8', errors='replace').read()))
    extra = os.path.join(work, 'ids', 'res', 'values')
    os.makedirs(extra)
    with open(os.path.join(extra, 'ids.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK]
    for r in all_res + [os.path.dirname(extra)]:
        cmd += ['-S', r]
    cmd += ['-A', assets, '-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stdout + p.stderr)
        sys.exit(p.returncode)
    r_java = os.path.join(gen, *APP.split('.'), 'R.java')
    src = open(r_java, encoding='utf-8').read()
    src = src.replace('public static final class', 'public static class')
    open(r_java, 'w', encoding='utf-8').write(src)
    types = re.findall(r'public static class (\w+) \{', src)
    for p in sorted(packages | {'fr.solbera.' + m for m in MODULES}):
        if p == APP:
            continue
        d = os.path.join(gen, *p.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write(f'package {p};\n\npublic final class R {{\n' + ''.join(
                f'  public static final class {t} extends {APP}.R.{t} {{}}\n' for t in types) + '}\n')
    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={os.path.join(ROOT, "src", "main", "AndroidManifest.xml")}\n'
                f'android_resource_apk={os.path.join(T, "resources.ap_")}\n'
                f'android_custom_package={APP}\n')


if __name__ == '__main__':
    main()
