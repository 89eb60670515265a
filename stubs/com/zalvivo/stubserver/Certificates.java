// Stand-in for the app's servers (which cannot be had): the certificate its https side shows.
package com.zalvivo.stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Makes, with the JDK's keytool, a PKCS12 key store holding a self-signed certificate whose
 * subject alternative names are every host of the hosts file, and a trust store holding that
 * certificate for the client side. Paths (relative to the working directory, the project root):
 * stubserver.hosts (default stubs/hosts), stubserver.keystore (stubs/stubserver.p12) and
 * stubserver.truststore (stubs/stubserver-trust.p12); the password of both is "changeit".
 * <p>
 * {@code main} makes both anew, after the hosts file changed; the server makes them when the key
 * store is missing.
 */
public final class Certificates {

    public static final String PASSWORD = "changeit";
    private static final String ALIAS = "stubserver";

    private Certificates() {
    }

    public static File hostsFile() {
        return new File(System.getProperty("stubserver.hosts", "stubs/hosts"));
    }

    public static File keyStore() {
        return new File(System.getProperty("stubserver.keystore", "stubs/stubserver.p12"));
    }

    public static File trustStore() {
        return new File(System.getProperty("stubserver.truststore", "stubs/stubserver-trust.p12"));
    }

    /** The host names of the hosts file ("127.0.0.1 name..." lines, # starts a comment). */
    public static List<String> hosts() throws IOException {
        List<String> hosts = new ArrayList<>();
        for (String line : Files.readAllLines(hostsFile().toPath(), StandardCharsets.UTF_8)) {
            String content = line.split("#", 2)[0].trim();
            if (content.isEmpty()) {
                continue;
            }
            String[] words = content.split("\\s+");
            for (int i = 1; i < words.length; i++) {
                if (!hosts.contains(words[i])) {
                    hosts.add(words[i]);
                }
            }
        }
        return hosts;
    }

    static synchronized SSLContext serverContext() throws IOException {
        if (!keyStore().exists()) {
            make();
        }
        try (InputStream in = new FileInputStream(keyStore())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot load " + keyStore(), e);
        }
    }

    /** Writes the key store and the trust store anew from the hosts file. */
    public static synchronized void make() throws IOException {
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : hosts()) {
            san.append("dns:").append(host).append(',');
        }
        san.append("ip:127.0.0.1");

        File keyStore = keyStore();
        File trustStore = trustStore();
        File cert = File.createTempFile("stubserver", ".cer");
        try {
            Files.deleteIfExists(keyStore.toPath());
            Files.deleteIfExists(trustStore.toPath());
            keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "36500",
                    "-dname", "CN=stubserver", "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
            Files.delete(cert.toPath());
            keytool("-exportcert", "-alias", ALIAS, "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                    "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", ALIAS, "-file", cert.getPath(),
                    "-storetype", "PKCS12", "-keystore", trustStore.getPath(), "-storepass", PASSWORD);
        } finally {
            Files.deleteIfExists(cert.toPath());
        }
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        for (String arg : args) {
            command.add(arg);
        }
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("keytool interrupted", e);
        }
    }

    public static void main(String[] args) throws IOException {
        make();
        System.out.println("wrote " + keyStore() + " and " + trustStore() + " for " + hosts().size() + " hosts");
    }
}
